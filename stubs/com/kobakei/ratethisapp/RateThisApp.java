package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Small working replacement for the RateThisApp library, which is not served here: it keeps the
 * install time and launch count, and asks for a rating once both criteria are met.
 */
public class RateThisApp {

	private static final String PREFS = "RateThisApp";
	private static final String KEY_INSTALL_TIME = "install_time";
	private static final String KEY_LAUNCH_TIMES = "launch_times";
	private static final String KEY_OPT_OUT = "opt_out";
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static Config config = new Config(7, 10);

	public static class Config {
		private final int installDays;
		private final int launchTimes;

		public Config(int installDays, int launchTimes) {
			this.installDays = installDays;
			this.launchTimes = launchTimes;
		}
	}

	public static void init(Config config) {
		RateThisApp.config = config;
	}

	public static void onStart(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (!prefs.contains(KEY_INSTALL_TIME)) {
			editor.putLong(KEY_INSTALL_TIME, System.currentTimeMillis());
		}
		editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
	}

	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		long installed = System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_TIME, System.currentTimeMillis());
		// Here the dialog needs both enough launches and enough days since install, while the
		// RateThisApp library shows it once either criterion is met.
		if (prefs.getBoolean(KEY_OPT_OUT, false) || prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.launchTimes
				|| installed < config.installDays * DAY) {
			return;
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor editor = prefs.edit();
				if (which == DialogInterface.BUTTON_NEUTRAL) {
					editor.putLong(KEY_INSTALL_TIME, System.currentTimeMillis()).putInt(KEY_LAUNCH_TIMES, 0);
				} else {
					editor.putBoolean(KEY_OPT_OUT, true);
				}
				editor.apply();
				if (which == DialogInterface.BUTTON_POSITIVE) {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				}
			}
		};
		new AlertDialog.Builder(context).setTitle("Rate this app")
				.setMessage("Enjoying this app? Please rate it.")
				.setPositiveButton("Rate now", listener).setNeutralButton("Later", listener)
				.setNegativeButton("No, thanks", listener).show();
	}
}
