// Stand-in for Umeng's WeChat callback Activity, the base of net.duohuo.magapp.dqhw.wxapi.WXEntryActivity.
// The WeChat app would open it with a sign-in/share answer; there is no WeChat app here, so it just closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
