// Stand-in for Umeng push's UmengNotificationClickHandler, written from MagApplication, which overrides
// launchApp(Context, UMessage): PushAgent calls it when a notification of a push message is tapped. By default it
// opens the app's launcher screen.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void launchApp(Context context, UMessage msg) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
