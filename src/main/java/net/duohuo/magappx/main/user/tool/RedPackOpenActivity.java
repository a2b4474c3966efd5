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
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

/**
 * 拆红包: shows the sender and wishes of a red packet from a chat message ("infos": user_head,
 * user_name, des, id, key, type, user_id, msgId). Opening it asks the server for the packet; on
 * success the message is marked received and "infos" goes back to the chat. Either way the
 * packet's page with who got what opens.
 */
public class RedPackOpenActivity extends Activity {

    @Extra(name = "infos")
    String infos;

    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.des)
    TextView desV;

    @BindView(R.id.box)
    LinearLayout box;

    JSONObject jo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_red_pack);
        ButterKnife.bind(this);
        ProxyTool.inject(this);
        ObjectAnimator.ofFloat(box, "translationY", IUtil.dip2px(this, 400), 0).setDuration(200).start();
        jo = JSON.parseObject(infos);
        headV.loadView(jo.getString("user_head"), R.drawable.default_avatar);
        nameV.setText(jo.getString("user_name"));
        desV.setText(jo.getString("des"));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @OnClick(R.id.open)
    public void openRedPack() {
        Net request = Net.url(API.Common.receiveRedPacket);
        request.param("id", jo.getString("id"));
        request.param("key", jo.getString("key"));
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    Ioc.get(SharedPreferencesUtil.class).setReceiveState(jo.getString("msgId"), true);
                    Intent intent = getIntent();
                    intent.putExtra("infos", infos);
                    RedPackOpenActivity.this.setResult(Activity.RESULT_OK, intent);
                }
                finish();
                UrlScheme.toUrl(RedPackOpenActivity.this, API.Common.redPacketPage + "?id=" + jo.getString("id"));
            }
        });
    }
}
