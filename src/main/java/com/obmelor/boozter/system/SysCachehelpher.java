/*
 * Builds the Cache Clear data. For each installed app it queries StorageStatsManager for the cache
 * bytes on the default volume for the current user, then wraps the result with the app's label and
 * icon. getTotalSize reruns the whole scan and adds up the sizes.
 */
package com.obmelor.boozter.system;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.storage.StorageManager;

import com.obmelor.boozter.model.CacheApp;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the cache size of every installed app from the system.
 */
public class SysCachehelpher {

	public static ArrayList<CacheApp> getAppLimitCacheSize(Context context) {
		ArrayList<CacheApp> apps = new ArrayList<CacheApp>();
		PackageManager pm = context.getPackageManager();
		StorageStatsManager stats = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
		// Flag 0 lists every installed app without extra data. An app that fails below is dropped
		// on its own without stopping the loop.
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			try {
				// A SecurityException, as when usage access has not been granted, drops that app
				// just like a missing package or an I/O error.
				long size = stats.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName,
						Process.myUserHandle()).getCacheBytes();
				apps.add(new CacheApp(info.packageName, pm.getApplicationLabel(info).toString(),
						pm.getApplicationIcon(info), size));
			} catch (PackageManager.NameNotFoundException | SecurityException | IOException e) {
				// no stats for this app: it is left out
			}
		}
		return apps;
	}

	/**
	 * Runs a full new scan on each call; for caches of 5000, 20000 and 300000 bytes it returns
	 * 325000.
	 */
	public static long getTotalSize(Context context) {
		long total = 0;
		for (CacheApp app : getAppLimitCacheSize(context)) {
			total += app.getSize();
		}
		return total;
	}
}
