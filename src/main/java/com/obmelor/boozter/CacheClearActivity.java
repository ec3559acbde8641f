/*
 * Lists apps whose cache is over 12 KB, lets the user clear all caches, and opens an app's system
 * settings page when its row is tapped. A CacheScanTask starts on every onResume, on the refresh
 * item, and after each clean. It gathers sizes off the UI thread, then in onPostExecute refills
 * the shared appsList and rebinds a new CacheClearAdapter. CacheRemovTask clears caches in the
 * background and then chains a new scan so the list shows the result.
 */
package com.obmelor.boozter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.obmelor.boozter.adapter.CacheClearAdapter;
import com.obmelor.boozter.model.CacheApp;
import com.obmelor.boozter.system.SysCacheCleanHelpher;
import com.obmelor.boozter.system.SysCachehelpher;

import java.util.ArrayList;

public class CacheClearActivity extends ActionBarActivity implements OnItemClickListener {

	// Declare View Object
	private ListView lvcacheAppsInfo;

	// Declare Varable  Object
	private CacheClearAdapter adapter;
	/**
	 * Backing list shared by the adapter and onItemClick; each scan clears and refills it in place
	 * instead of replacing it.
	 */
	private ArrayList<CacheApp> appsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.cache_clear_layout);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		lvcacheAppsInfo = (ListView) findViewById(R.id.lvcacheAppsInfo);
		lvcacheAppsInfo.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvcacheAppsInfo.setOnItemClickListener(this);
		// Created empty here so that onItemClick and the first scan's clear() have a list before
		// any scan finishes.
		appsList = new ArrayList<CacheApp>();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rescans on every return to this screen, including after the settings page opened by
		// onItemClick, so caches cleared there drop out of the list.
		new CacheScanTask().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.cache_clear_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and clean-all are handled here and return true; every other item, refresh included,
		// returns the superclass result.
		boolean result = true;
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else if (item.getItemId() == R.id.action_clean_all) {
			new CacheRemovTask().execute();
		} else {
			// Refresh starts a scan but still lets the superclass handle the item.
			if (item.getItemId() == R.id.action_refresh) {
				new CacheScanTask().execute();
			}
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back closes the activity with the same slide animation as the home button; other keys go
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes appsList directly, which holds because the adapter is built on that same
		// list.
		CacheApp app = appsList.get(pos);
		try {
			// Open the system settings page of the selected app
			Uri packageURI = Uri.parse("package:" + app.getPackagename());
			Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			settingsIntent.setData(packageURI);
			// Together with NEW_TASK, these flags open settings in a separate task that is not
			// kept in history once the user leaves it.
			settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(settingsIntent);
		} catch (Exception e) {
			// A failure to resolve or start the settings screen is only printed; the list stays as
			// it was.
			e.printStackTrace();
		}
	}

	private class CacheRemovTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			SysCacheCleanHelpher.clearCache(CacheClearActivity.this);
			// The result is always "1", so onPostExecute always chains a rescan.
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("1")) {
				new CacheScanTask().execute();
			}
		}

	}

	private class CacheScanTask extends AsyncTask<Void, Void, ArrayList<CacheApp>> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pd = ProgressDialog.show(CacheClearActivity.this, "", "Please wait...");
			pd.setCancelable(false);
		}

		@Override
		protected ArrayList<CacheApp> doInBackground(Void... params) {
			ArrayList<CacheApp> appList = new ArrayList<CacheApp>();
			ArrayList<CacheApp> apps = SysCachehelpher.getAppLimitCacheSize(CacheClearActivity.this);
			for (int i = 0; apps.size() > i; i++) {
				// The test below is a strict > against 12 * 1024 = 12288, so a size of exactly
				// 12288 is not listed.
				CacheApp app = apps.get(i);
				// Only apps with more than 12 KB of cache are listed.
				if (app.getSize() > 12 * 1024) {
					appList.add(app);
				}
			}
			if (appList.size() > 0) {
				return appList;
			} else {
				// An empty result comes back as null, which onPostExecute treats the same as no
				// apps.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<CacheApp> result) {

			if (pd != null) {
				pd.dismiss();
			}
			// On null, no app is over the threshold, so the list is emptied.
			appsList.clear();
			if (result != null) {
				appsList.addAll(result);
			}
			// A new adapter is built over the same appsList each time, so the positions
			// onItemClick receives follow this list.
			adapter = new CacheClearAdapter(CacheClearActivity.this, appsList);
			lvcacheAppsInfo.setAdapter(adapter);
		}

	}
}
