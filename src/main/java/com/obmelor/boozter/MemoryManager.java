/*
 * Installs MultiDex as soon as the base context is attached, so that classes in secondary dex
 * files can load.
 */
package com.obmelor.boozter;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class MemoryManager extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	
}
