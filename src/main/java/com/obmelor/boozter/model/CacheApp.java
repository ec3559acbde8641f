/*
 * Immutable value for one row of the Cache Clear list, built once per app during a scan and read
 * by the adapter.
 */
package com.obmelor.boozter.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app with the size of its cache in bytes.
 */
public class CacheApp {

	private final String packagename;
	private final String name;
	private final Drawable icon;
	private final long size;

	/**
	 * All four values are fixed here. The size is the cache byte count read from the system's
	 * storage stats.
	 */
	public CacheApp(String packagename, String name, Drawable icon, long size) {
		this.packagename = packagename;
		this.name = name;
		this.icon = icon;
		this.size = size;
	}

	public String getPackagename() {
		return packagename;
	}

	public String getName() {
		return name;
	}

	public Drawable getIcon() {
		return icon;
	}

	public long getSize() {
		return size;
	}
}
