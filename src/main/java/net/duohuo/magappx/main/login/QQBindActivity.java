/*
 * Links a QQ account to the current user. On creation it shows progress and starts QQ OAuth
 * through UMShareAPI; when authorization returns a non-empty uid, it posts the access token and
 * openid to the bindQQ endpoint. Auth failure, cancel, an SDK error or any server reply each end
 * in finish, which hides the progress first.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("qqBind")
public class QQBindActivity extends MagBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Progress shows from creation until the bind ends. The finish override hides it on every
        // exit path.
        showProgress("授权中");
        qqOauth();
    }

    public void qqOauth() {
        UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
        mShareAPI.doOauthVerify(getActivity(),SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Only uid is checked; access_token and openid are sent as read, so either can be
                // null in the request.
                if(data == null || TextUtils.isEmpty(data.get("uid"))) {
                    // A missing map and an empty uid are treated like an SDK error: toast, then
                    // close.
                    showToast("QQ授权失败,请重新授权");
                    finish();
                    return;
                }
                final String accessToken = data.get("access_token");
                final String openid = data.get("openid");
                bindQQ(accessToken, openid);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast("QQ授权失败,请重新授权");
                finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // A cancel closes the screen without a toast.
                finish();
            }
        });

    }


    private void bindQQ(String access_token, String openid) {
        Net request = Net.url("https://m.bbs-app.example/mag/user/v1/user/bindQQ");
        request.param("access_token",access_token);
        request.param("openid", openid);
        request.post(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                // The activity closes on any reply; whether the bind succeeded is not checked
                // here.
                finish();
            }

            @Override
            public void onError() {
                super.onError();
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Progress is hidden before super.finish, so no exit path leaves the dialog showing.
        hideProgress();
        super.finish();
    }
}
