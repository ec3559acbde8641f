/*
 * Hosts three tabbed pages in a ViewPager and keeps the action bar tabs and the pager in step.
 * onCreate initializes the StartApp SDK and its splash, schedules the daily notification, binds a
 * TabAdapter, adds the tabs and turns on tab navigation. Selecting a tab moves the pager, and
 * swiping a page selects the matching tab. The rate prompt is configured in onCreate and checked
 * on each onStart, which runs after onCreate.
 */
package com.obmelor.boozter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.Tab;
import android.support.v7.app.ActionBar.TabListener;
import android.support.v7.app.ActionBarActivity;
import android.view.Window;

import com.kobakei.ratethisapp.RateThisApp;
import com.obmelor.boozter.adapter.TabAdapter;
import com.obmelor.boozter.notifications.DailyNotifcation;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class MainActivity extends ActionBarActivity implements TabListener {

	private ViewPager pager;
	private TabAdapter adapter;
	private ActionBar bar;

	private StartAppAd startAppAd = new StartAppAd(this);
	private String[] lang = { "ENGLISH", "FRENCH", "SPANISH", "CHINESE", "JAPANESE", "TURKISH", "RUSSIAN", "ARABIC",
			"ITALIAN", "GERMAN", "KOREAN", "PORTUGUESE", "DUTCH", "THAI", "INDONESIAN" };

	@Override
	public void onBackPressed() {
		// The ad SDK's back handling runs first, then the default back behavior finishes the
		// activity.
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView, so both requests come before
		// the layout is set.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// The SDK is initialized before the splash is requested, since the splash call relies on
		// it.
		StartAppSDK.init(MainActivity.this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.showSplash(MainActivity.this, savedInstanceState,
				new SplashConfig().setTheme(SplashConfig.Theme.OCEAN)
						.setAppName("Memory/Battery Booster & Virus Clean ").setOrientation(SplashConfig.Orientation.AUTO));

		setContentView(R.layout.activity_main);

		// set notifiocation

		DailyNotifcation.programDailyNotification(this);

		// assign view

		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new TabAdapter(getSupportFragmentManager());

		// Set Pager Adapter

		pager.setAdapter(adapter);

		// Get Action Bar

		bar = getSupportActionBar();

		bar.setDisplayHomeAsUpEnabled(false);

		// Set Tab on ACtionbar

		bar.addTab(bar.newTab().setText("Monitoring").setTabListener(this));
		// Tab order has to match the TabAdapter's page order, because tab positions and page
		// indices are used as the same numbers.
		bar.addTab(bar.newTab().setText("Processes").setTabListener(this));
		bar.addTab(bar.newTab().setText("Tools").setTabListener(this));

		// set navigation TYPE

		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// swipe effect

		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {

				// Selects the tab for a swiped page; onTabSelected then calls setCurrentItem with
				// that same index, which leaves the page where it is.
				bar.setSelectedNavigationItem(pos);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int pos) {

			}
		});

		// Rate this App
		initRateThisApp();
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart counts a launch, and showRateDialogIfNeeded shows the prompt once the Config(2,
		// 4) thresholds given to RateThisApp.init are reached; init runs in onCreate, so it always
		// comes first.
		RateThisApp.onStart(this);
		RateThisApp.showRateDialogIfNeeded(this);

	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		// Scrolls the pager smoothly to the page at the tab's index.
		pager.setCurrentItem(tab.getPosition(), true);
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {

	}

	// Rate This App to PlayStore

	private void initRateThisApp() {
		// Set custom config (Optional)
		RateThisApp.Config config = new RateThisApp.Config(2, 4);
		// Init
		RateThisApp.init(config);

	}

}
