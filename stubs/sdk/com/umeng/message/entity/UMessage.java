// Stand-in for Umeng push's UMessage: a push message rebuilt from the JSON that the app carries in the
// "ummessage" extra (WelcomeActivity, NotifyReceiver; NotifyReceiver reads its "body" object). The app reads
// no field itself; the id is what UTrack logs.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    public String msg_id;
    public String title;
    public String text;

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
        }
    }
}
