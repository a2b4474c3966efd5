package net.duohuo.magappx.common.pay.wxapi;

import android.app.Activity;
import android.os.Bundle;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

/**
 * Where WeChat returns after a payment (the app's wxapi.WXPayEntryActivity extends it). WeChat
 * puts the result code in the extra "_wxapi_baseresp_errcode": 0 paid, -2 cancelled, anything
 * else failed. The result is toasted and the screen closes at once.
 */
public class UserWXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", -1);
        String msg;
        if (errCode == 0) {
            msg = "支付成功";
        } else if (errCode == -2) {
            msg = "支付已取消";
        } else {
            msg = "支付失败";
        }
        Ioc.get(IDialog.class).showToastShort(this, msg);
        finish();
    }
}
