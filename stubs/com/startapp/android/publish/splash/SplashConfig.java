package com.startapp.android.publish.splash;

/** Stand-in for the StartApp ad SDK's splash settings, which are not served here: it keeps them. */
public class SplashConfig {

	/**
	 * Each enum has one constant here, where StartApp's has several.
	 */
	public enum Theme {
		OCEAN
	}

	public enum Orientation {
		AUTO
	}

	private Theme theme;
	private String appName;
	private Orientation orientation;

	public SplashConfig setTheme(Theme theme) {
		this.theme = theme;
		return this;
	}

	public SplashConfig setAppName(String appName) {
		this.appName = appName;
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		this.orientation = orientation;
		return this;
	}
}
