/*
 * True only when external storage is mounted with read and write access; a read-only mount counts
 * as unavailable.
 */
package com.obmelor.boozter.utility;

import android.os.Environment;

public class ExternalStorage {

	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
