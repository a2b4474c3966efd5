// Stand-in for Youzan's shop SDK; UserApi calls sync(Context, YouzanToken) after a shop login. There is no
// shop web view here: the session is only kept in memory.
package com.youzan.sdk;

import android.content.Context;

public class YouzanSDK {

    private static YouzanToken token;

    public static void sync(Context context, YouzanToken youzanToken) {
        token = youzanToken;
    }
}
