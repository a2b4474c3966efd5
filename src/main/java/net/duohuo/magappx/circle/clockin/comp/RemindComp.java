package net.duohuo.magappx.circle.clockin.comp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.Calendar;

import net.duohuo.core.util.AppUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.ClockinActivity;

/**
 * Daily check-in reminders: one repeating alarm per id (the circle id). When it goes off,
 * RemindReceiver posts a notification that opens the circle's check-in page with the extras.
 */
public class RemindComp {

    /**
     * Sets the daily alarm at the time of calendar (tomorrow when that time has passed today),
     * replacing an earlier alarm of the same id.
     */
    public static void addAlarm(Context context, Calendar calendar, int id, Bundle extras) {
        long time = calendar.getTimeInMillis();
        if (time <= System.currentTimeMillis()) {
            time += AlarmManager.INTERVAL_DAY;
        }
        Intent intent = new Intent(context, RemindReceiver.class);
        intent.putExtra("id", id);
        if (extras != null) {
            intent.putExtras(extras);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent(context, id, intent));
    }

    public static void cancelAlarm(Context context, int id) {
        Intent intent = new Intent(context, RemindReceiver.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, id, intent));
    }

    private static PendingIntent pendingIntent(Context context, int id, Intent intent) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, id, intent, flags);
    }

    /**
     * Posts the reminder; the notification carries the alarm's extras (circleId) to the page.
     */
    public static class RemindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Notification notification = AppUtil.notify(context, R.drawable.ic_launcher, "打卡提醒", "今天还没有打卡哦，快去打卡吧", ClockinActivity.class, extras);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(intent.getIntExtra("id", 0), notification);
        }
    }
}
