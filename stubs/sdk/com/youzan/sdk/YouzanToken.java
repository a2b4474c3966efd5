// Stand-in for Youzan's YouzanToken: the shop session that UserApi gets from the Youzan SSO login
// (new YouzanToken(new org.json.JSONObject(data)), where data holds access_token, cookie_key, cookie_value).
package com.youzan.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class YouzanToken {

    private final String accessToken;
    private final String cookieKey;
    private final String cookieValue;

    public YouzanToken(JSONObject json) throws JSONException {
        accessToken = json.getString("access_token");
        cookieKey = json.optString("cookie_key");
        cookieValue = json.optString("cookie_value");
    }

}
