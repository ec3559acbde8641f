package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for the StartApp ad SDK, which is not served here: initialises nothing. */
public class StartAppSDK {

	/**
	 * Does nothing, unlike StartApp's real init, which starts its SDK.
	 */
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
