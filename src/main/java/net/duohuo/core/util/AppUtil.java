package net.duohuo.core.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.ta.utdid2.device.UTDevice;

import java.util.List;

import net.duohuo.core.ioc.Ioc;

/**
 * Device and app state, and notifications.
 */
public class AppUtil {

	static final String CHANNEL_ID = "default";

	/**
	 * The device's Android id, or where the device has none the id that UTDevice keeps for it.
	 */
	public static String getDeviceId() {
		String id = Settings.Secure.getString(Ioc.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return TextUtils.isEmpty(id) ? UTDevice.getUtdid(Ioc.getApplicationContext()) : id;
	}

	/**
	 * True unless the app's process is in the foreground.
	 */
	public static boolean isAppRunningBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return true;
	}

	/**
	 * A notification with the icon, title and content that opens the activity with the extras
	 * when tapped and then goes away; the caller posts it.
	 */
	public static Notification notify(Context context, int icon, String title, String content, Class<?> activity, Bundle extras) {
		Intent intent = new Intent(context, activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (extras != null) {
			intent.putExtras(extras);
		}
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= 23) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pending = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, flags);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		return builder.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build();
	}
}
