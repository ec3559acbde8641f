/*
 * Robolectric tests for the Cache Clear screen. Setup installs three fake packages with fixed
 * cache sizes in the shadow package and storage-stats managers. It also runs AsyncTask work
 * inline, so each scan completes before the main looper is idled. The tests then check which apps
 * are listed, how a row is drawn, what a row tap opens, and how clean-all, refresh and home
 * behave.
 */
package com.obmelor.boozter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obmelor.boozter.model.CacheApp;
import com.obmelor.boozter.system.SysCacheCleanHelpher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CacheClearActivityTest {

	private Context app = RuntimeEnvironment.getApplication();

	@Before
	public void installThreeApps() {
		// With the inline executor, background work runs on the calling thread at once, and the
		// later looper idle delivers its results on the main thread.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		install("com.small", 5000);
		install("com.medium", 20000);
		install("com.large", 300000);
	}

	/**
	 * nonLocalizedLabel gives the label the row shows: the package name plus " app".
	 */
	private void install(String packageName, long cacheBytes) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = packageName + " app";
		shadowOf(app.getPackageManager()).installPackage(info);
		setCache(packageName, cacheBytes);
	}

	/**
	 * Replaces earlier stats for the package, so a cache size can change between scans.
	 */
	private void setCache(String packageName, long cacheBytes) {
		StorageStats stats = new StorageStats();
		stats.cacheBytes = cacheBytes;
		shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT,
				packageName, Process.myUserHandle(), stats);
	}

	private CacheClearActivity start() {
		CacheClearActivity activity = Robolectric.buildActivity(CacheClearActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Clicks a menu item as the action bar would, then returns the list's adapter after the
	 * resulting work has run.
	 */
	private ListAdapter menu(CacheClearActivity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) activity.findViewById(R.id.lvcacheAppsInfo)).getAdapter();
	}

	@Test
	public void scanListsAppsOver12KibAndRowTapOpensTheirSettings() {
		CacheClearActivity activity = start();
		ListView list = (ListView) activity.findViewById(R.id.lvcacheAppsInfo);
		assertEquals(2, list.getAdapter().getCount());
		CacheApp app1 = (CacheApp) list.getAdapter().getItem(1);
		assertTrue(app1.getSize() == 20000 || app1.getSize() == 300000);
		// getView with a null view inflates a fresh row, so label and size text are checked
		// exactly as CacheClearAdapter writes them.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(app1.getPackagename() + " app", ((TextView) row.findViewById(R.id.tvName)).getText());
		assertEquals(Formatter.formatFileSize(app, app1.getSize()), ((TextView) row.findViewById(R.id.tvSize)).getText());
		shadowOf(list).performItemClick(1);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:" + app1.getPackagename(), settings.getDataString());
	}

	@Test
	public void cleanAllAndRefreshRescanAndHomeFinishes() {
		CacheClearActivity activity = start();
		// The flag is reset first, so the assertion below proves clean-all made the reflective
		// call succeed.
		SysCacheCleanHelpher.success = false;
		// Raising com.small above the threshold before cleaning shows that clean-all rescans: the
		// list grows from 2 rows to 3.
		setCache("com.small", 50000);
		assertEquals(3, menu(activity, R.id.action_clean_all).getCount());
		assertTrue(SysCacheCleanHelpher.success);
		// The test sets the sizes itself at each step. Zeroing two caches leaves only com.large on
		// refresh, and zeroing it too leaves an empty list.
		setCache("com.small", 0);
		setCache("com.medium", 0);
		assertEquals(1, menu(activity, R.id.action_refresh).getCount());
		setCache("com.large", 0);
		assertEquals(0, menu(activity, R.id.action_clean_all).getCount());
		menu(activity, android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
