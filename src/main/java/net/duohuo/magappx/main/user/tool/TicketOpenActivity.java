/*
 * Shows an opened coupon described by the "infos" JSON extra and lets the user claim it. onCreate
 * binds the views, injects extras, slides the box in and fills in the sender's avatar, name and
 * message. getTicket sends a claim request for the coupon id and records the claim under msgId.
 * When the server answers 1 it returns infos as the result; in every case it then closes and opens
 * the claim page for the same id.
 */
package net.duohuo.magappx.main.user.tool;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

/**
 * 优惠卷拆开优惠卷后
 */
public class TicketOpenActivity extends Activity {

    @Extra(name = "infos")
    String infos;

    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.subtitle)
    TextView subtitleV;

    @BindView(R.id.des)
    TextView desV;

    @BindView(R.id.box)
    LinearLayout box;
    JSONObject jo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ticket);
        ButterKnife.bind(this);
        // infos is filled only by this injection, so it must run before the string is parsed
        // below.
        ProxyTool.inject(this);
        // The box starts 400dp below its resting place and moves up to 0 within 200 ms.
        ObjectAnimator.ofFloat(box, "translationY", IUtil.dip2px(this, 400), 0).setDuration(200).start();
        // jo is kept in a field because getTicket later reads "id" and "msgId" from it.
        jo = JSON.parseObject(infos);
        headV.loadView(jo.getString("user_head"), R.drawable.default_avatar);
        nameV.setText(jo.getString("user_name"));
        desV.setText(jo.getString("des"));

    }


    @Override
    public void finish() {
        super.finish();
        // Replaces the default closing transition with fades on every finish, including the one in
        // getTicket.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @OnClick(R.id.getticket)
    public void getTicket(){
        Net request = Net.url("http://m.app.example/mag/user/v1/Card/receiveCard");
        request.param("id",jo.getString("id"));
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    String msgId = jo.getString("msgId");
                    Ioc.get(SharedPreferencesUtil.class).setReceiveState(msgId,true);

                    // The reply's data is read as an integer; only 1 hands infos back with
                    // RESULT_OK, and otherwise the caller gets the default result.
                    if(Integer.valueOf(result.get("data").toString()) == 1){
                        Intent intent = getIntent();
                        intent.putExtra("infos",infos);
                        TicketOpenActivity.this.setResult(Activity.RESULT_OK,intent);
                    }
                }
                // Runs on failure too, so the screen always closes and the claim page for this id
                // opens.
                finish();
                UrlScheme.toUrl(TicketOpenActivity.this, "http://m.app.example/mag/user/v1/card/receiveCardView?id="+jo.getString("id"));
            }
        });
    }
}
