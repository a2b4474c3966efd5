// Stand-in for Umeng push's UMessage: a push message made from its JSON, as the push server sends it (PushAgent) or
// as the app carries it in the "ummessage" extra (WelcomeActivity, NotifyReceiver; NotifyReceiver reads its "body"
// object). MagApplication reads title, the extra (the body's "extra" object) and getRaw(); the id is what UTrack logs.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String msg_id;
    public String title;
    public String text;
    public Map<String, String> extra = new HashMap<String, String>();
    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.optString("msg_id");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            JSONObject extras = body.optJSONObject("extra");
            if (extras != null) {
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extra.put(key, extras.optString(key));
                }
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
