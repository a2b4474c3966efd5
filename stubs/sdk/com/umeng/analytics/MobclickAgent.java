// Stand-in for Umeng analytics' MobclickAgent (page statistics, called from MagBaseActivity.onResume/onPause).
// No analytics here: does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
