// Stand-in for Umeng push's UTrack (click statistics). Written from WelcomeActivity/NotifyReceiver
// (getInstance(Context).trackMsgClick(UMessage)) and the alias callers (UTrack.ICallBack). No statistics
// server: a click is only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
        Log.i("UTrack", "push message clicked: " + message.msg_id);
    }
}
