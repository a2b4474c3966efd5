/*
 * Runs WeChat authorization through UMShareAPI as soon as the screen is created, with a progress
 * indicator showing. On success it posts the returned access_token and openid to the bind
 * endpoint. Each auth callback except onStart, and both outcomes of the bind request, end in
 * finish, whose override hides the progress indicator first.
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

/**
 * Opened through the "wxBind" scheme: binds the WeChat account that the WeChat sign-in gives to
 * the current user.
 */
@SchemeName("wxBind")
public class WxBindActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden again only by the overridden finish.
        showProgress("授权中");
        wxOauth();
    }


    public void wxOauth() {
        UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
        mShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Success is judged by a non-empty uid, although uid itself is not sent; token and
                // openid are passed on even if they are empty or null.
                if (data == null || TextUtils.isEmpty(data.get("uid"))) {
                    showToast("微信授权失败,请重新授权");
                    finish();
                    return;
                }
                String token = data.get("access_token");
                String openid = data.get("openid");
                bindWx(token, openid);
            }



            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast("微信授权失败,请重新授权");
                finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                finish();
            }
        });
    }

    private void bindWx(String token, String openid) {
        Net request = Net.url("https://m.app.example/mag/user/v1/user/bindWx");
        request.param("access_token",token);
        request.param("openid",openid);
        // The server's Result is not inspected. A reply of any content finishes the screen the
        // same way an error does, except that the error path runs the base onError first.
        request.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                finish();
            }

            @Override
            public void onResult(Result result) {
                finish();
            }
        });
    }

    /**
     * Hiding the progress here covers every exit path above at once.
     */
    @Override
    public void finish() {
        hideProgress();
        super.finish();
    }
}
