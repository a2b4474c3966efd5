package net.duohuo.magappx.main.user.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * 发红包 in a chat: type "1" a group packet (amount split into a number of packets), "2" a single
 * packet for one person. The server answers with the packet (id, key, link, type_text, des); the
 * sender is added and the whole goes back to the chat as "readPack".
 */
public class RedPackSendActivity extends MagBaseActivity {

    @BindView(R.id.money)
    EditText moneyV;

    @BindView(R.id.num)
    EditText numV;

    @BindView(R.id.numlayout)
    View numlayoutV;

    @BindView(R.id.des)
    EditText desV;

    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_pack);
        setTitle("发红包");
        type = getIntent().getStringExtra("type");
        // A single packet goes to one person, so there is no count to give.
        numlayoutV.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.send)
    public void send() {
        String money = moneyV.getText().toString();
        if (TextUtils.isEmpty(money)) {
            showToast("请填写金额！");
            return;
        }
        String num = numlayoutV.getVisibility() == View.GONE ? "1" : numV.getText().toString();
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            showToast("请填写红包个数！");
            return;
        }
        Net request = Net.url(API.Common.readPackSend);
        request.param("type", type);
        request.param("money", money);
        request.param("num", num);
        request.param("des", TextUtils.isEmpty(desV.getText()) ? "恭喜发财，大吉大利" : desV.getText().toString());
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    return;
                }
                UserPreference preference = Ioc.get(UserPreference.class);
                JSONObject jo = result.getData();
                jo.put("user_id", preference.getUserId());
                jo.put("user_name", preference.getName());
                jo.put("user_head", preference.getHead());
                Intent it = new Intent();
                it.putExtra("readPack", jo.toJSONString());
                RedPackSendActivity.this.setResult(Activity.RESULT_OK, it);
                finish();
            }
        });
    }
}
