/*
 * Robolectric tests for MainActivity and what it sets up: the three tabs kept in step with the
 * pager, each page's content, the daily alarm and its notification, and the rate dialog from the
 * RateThisApp stub. Each test starts the activity through setup and idles the main looper so
 * posted work has run. Shadow system services supply the memory, processes, alarms and
 * notifications.
 */
package com.obmelor.boozter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Context app = RuntimeEnvironment.getApplication();

	private MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Switching the pager creates that page's fragment; idling lets this finish before views are
	 * looked up.
	 */
	private MainActivity startOnPage(int page) {
		MainActivity activity = start();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startShowsThreeTabsInStepWithThePager() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The application class is expected to be MemoryManager.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MemoryManager);
		ActionBar bar = activity.getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("Monitoring", bar.getTabAt(0).getText());
		assertEquals("Processes", bar.getTabAt(1).getText());
		assertEquals("Tools", bar.getTabAt(2).getText());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Selecting a tab must move the pager, and moving the pager must select the matching tab.
		bar.selectTab(bar.getTabAt(2));
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void monitoringPageShowsTotalAvailableAndUsedMemory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 4 GiB total and 1 GiB available are set, so the expected used line is 3 GiB, the
		// difference MonitoringFragment computes.
		info.totalMem = 4L << 30;
		info.availMem = 1L << 30;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		assertEquals("Total: " + Formatter.formatFileSize(app, 4L << 30) + "\nAvailable: "
				+ Formatter.formatFileSize(app, 1L << 30) + "\nUsed: " + Formatter.formatFileSize(app, 3L << 30),
				((TextView) startOnPage(0).findViewById(R.id.tvMemory)).getText().toString());
	}

	@Test
	public void processesPageListsEachRunningProcess() {
		// Two processes are reported; the second row must be com.two, which shows the order is
		// kept.
		List<RunningAppProcessInfo> processes = Arrays.asList(new RunningAppProcessInfo("com.one", 1, null),
				new RunningAppProcessInfo("com.two", 2, null));
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
		ListView lvProcesses = (ListView) startOnPage(1).findViewById(R.id.lvProcesses);
		assertEquals(2, lvProcesses.getAdapter().getCount());
		assertEquals("com.two", lvProcesses.getAdapter().getItem(1));
	}

	@Test
	public void toolsPageOpensCacheClearAndSystemClean() {
		MainActivity activity = startOnPage(2);
		activity.findViewById(R.id.btnCacheClear).performClick();
		assertEquals(CacheClearActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btnSystemClean).performClick();
		assertEquals(SystemCleanActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dailyAlarmPostsANotificationThatOpensMainActivity() throws Exception {
		// Starting twice still leaves one alarm, because the same request code and intent give the
		// same PendingIntent, so the second schedule replaces the first.
		start();
		start();
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		assertEquals(1, alarms.size());
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
		// Sending the alarm's PendingIntent delivers the broadcast to DailyNotifcation. Idling
		// then runs onReceive, which posts one notification whose tap intent targets MainActivity.
		alarms.get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(
				Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void rateDialogShowsFromTheFourthStartAfterTwoDaysAndRateNowOpensTheStore() {
		// Three starts show no dialog while the stored install time is still recent.
		for (int i = 0; i < 3; i++) {
			start();
		}
		assertEquals(null, ShadowDialog.getLatestDialog());
		// After the stored install time is moved three days back, a fourth start meets the stub's
		// criteria and the dialog shows.
		app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
				.putLong("install_time", System.currentTimeMillis() - 3 * AlarmManager.INTERVAL_DAY).apply();
		MainActivity activity = start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.obmelor.boozter", store.getDataString());
		ShadowDialog.reset();
		start();
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
