package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

/**
 * Stand-in for the StartApp ad SDK, which is not served here: it keeps what it is given and shows
 * no ad.
 */
public class StartAppAd {

	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	/**
	 * The SDK shows a splash ad here; this stub does nothing.
	 */
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}

	public static void showAd(Context context) {
	}

	public static void onBackPressed(Context context) {
	}
}
