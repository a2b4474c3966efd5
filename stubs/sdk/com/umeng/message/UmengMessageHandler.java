// Stand-in for Umeng push's UmengMessageHandler, written from MagApplication, which overrides
// dealWithNotificationMessage(Context, UMessage) and calls it on super: PushAgent hands each message that the
// push server sends to the handler set on it. By default the message is shown as a notification with its title and
// text; a tap on it calls the agent's click handler.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        int id = msg.msg_id.hashCode();
        Intent tap = new Intent(PushAgent.CLICK).setPackage(context.getPackageName())
                .putExtra(PushAgent.MESSAGE, msg.getRaw().toString());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, new Notification.Builder(context, "push")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setContentIntent(PendingIntent.getBroadcast(context, id, tap,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }
}
