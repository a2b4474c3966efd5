// Stand-in for Umeng's UMShareAPI (third-party sign-in). Written from QQBindActivity/WxBindActivity
// (get(Activity).doOauthVerify(Activity, SHARE_MEDIA, UMAuthListener), reading "uid", "access_token" and
// "openid" from the answer) and MagBaseActivity (get(this).onActivityResult(...)). No QQ/WeChat app and no
// network: a sign-in answers onStart, then onComplete with an account of that platform for this device (its
// uid/openid are made once and kept in SharedPreferences) and a fresh access token.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;

    private static UMShareAPI instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Results of the platforms' own screens; there are none here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences prefs = context.getSharedPreferences("umeng_auth_stand_in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid." + platform.name(), null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid." + platform.name(), uid).apply();
        }
        final Map<String, String> data = new HashMap<String, String>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }
}
