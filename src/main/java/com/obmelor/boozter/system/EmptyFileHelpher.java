/*
 * Counts or deletes folders on external storage that contain nothing, using a depth-first walk
 * from the storage root. Both public methods first check that storage is mounted and do nothing
 * otherwise. clearEmptyFolder reports only whether the walk ran, not what it removed.
 */
package com.obmelor.boozter.system;

import android.os.Environment;

import com.obmelor.boozter.utility.ExternalStorage;

import java.io.File;

/**
 * Counts and deletes the empty folders on external storage.
 */
public class EmptyFileHelpher {

	public static int getEmptyFile() {
		return ExternalStorage.isAvailable() ? walk(Environment.getExternalStorageDirectory(), false) : 0;
	}

	public static boolean clearEmptyFolder() {
		if (!ExternalStorage.isAvailable()) {
			return false;
		}
		walk(Environment.getExternalStorageDirectory(), true);
		return true;
	}

	/** Returns the number of empty folders below dir; with delete, removes each once it is empty. */
	private static int walk(File dir, boolean delete) {
		// Folders are checked after their children, so with delete, a parent emptied by removals
		// below it is counted and removed too. For Music/old/empty the count is 1 without delete,
		// but 3 with delete, as empty, then old, then Music go in turn.
		int count = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					count += walk(file, delete);
					// list() is read after the recursion so that files removed below are seen. A
					// null result is not counted.
					String[] children = file.list();
					if (children != null && children.length == 0) {
						count++;
						if (delete) {
							file.delete();
						}
					}
				}
			}
		}
		return count;
	}
}
