/*
 * Reaches freeStorageAndNotify by reflection, since it is not on the public PackageManager API,
 * and records in a static flag whether the call could be made.
 */
package com.obmelor.boozter.system;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks the system to trim the caches of all apps, through the package manager's hidden
 * freeStorageAndNotify.
 */
public class SysCacheCleanHelpher {

	/** Whether the last call went through; the system's answer is not waited for. */
	public static boolean success;

	public static void clearCache(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			Class<?> observer = Class.forName("android.content.pm.IPackageDataObserver");
			// Long.MAX_VALUE asks for as much free space as the system can make, and the null
			// observer means no callback comes back. A missing method or a refused call lands in
			// the catch.
			pm.getClass().getMethod("freeStorageAndNotify", long.class, observer).invoke(pm, Long.MAX_VALUE, null);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
	}
}
