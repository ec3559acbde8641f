/*
 * Sets up a daily reminder. programDailyNotification registers a repeating alarm whose broadcast
 * comes back to this receiver, and onReceive then posts a notification that opens MainActivity
 * when tapped. A fixed request code and a fixed notification id keep at most one alarm and one
 * shown notification.
 */
package com.obmelor.boozter.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmelor.boozter.MainActivity;
import com.obmelor.boozter.R;

/**
 * Schedules a daily alarm and, as its receiver, posts a notification that opens MainActivity.
 */
public class DailyNotifcation extends BroadcastReceiver {

	private static final String CHANNEL_ID = "daily";

	/** Always the same request code, so each call replaces the alarm. */
	public static void programDailyNotification(Context context) {
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, DailyNotifcation.class), PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first alarm fires one day from now and then about once a day. RTC does not wake a
		// sleeping device, and inexact timing lets the system batch it with other alarms.
		alarm.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, alarmIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating the channel on each delivery is harmless, since the system keeps a single
		// channel per id. It must exist before notify on Android 8 and later.
		manager.createNotificationChannel(
				new NotificationChannel(CHANNEL_ID, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
				PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.cache)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("Boost and clean your phone today.").setContentIntent(open).setAutoCancel(true)
				.build();
		// The fixed id 1 makes each day's notification replace the previous one, and auto-cancel
		// removes it once it is tapped.
		manager.notify(1, notification);
	}
}
