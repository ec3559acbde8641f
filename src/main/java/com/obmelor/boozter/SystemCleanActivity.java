/*
 * Shows a checklist of cleanup categories and clears the ones that are checked. On each onResume,
 * GetSysInfoList first binds an initial list with zero counts. SystemInfoTask then measures each
 * category in the background, replaces sysList's contents, and sets default checks. The clean menu
 * item runs SysInfoClearTask, which walks sysList, dispatches each checked entry by its id, and
 * then starts a new SystemInfoTask. Both tasks and the adapter work on sysList, so the checked
 * flags on its entries decide what gets cleaned.
 */
package com.obmelor.boozter;

import android.app.ProgressDialog;
import android.content.SearchRecentSuggestionsProvider;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.SearchRecentSuggestions;
import android.support.v7.app.ActionBarActivity;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.obmelor.boozter.adapter.SysCleanAdapter;
import com.obmelor.boozter.system.EmptyFileHelpher;
import com.obmelor.boozter.system.LogFileInfo;
import com.obmelor.boozter.system.SysCacheCleanHelpher;
import com.obmelor.boozter.system.SysCachehelpher;
import com.obmelor.boozter.system.SysInfo;
import com.obmelor.boozter.utility.ExternalStorage;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.util.ArrayList;

public class SystemCleanActivity extends ActionBarActivity {
	// Declare View Object
	private ListView lvSystemCleanList;

	// List Icons
	private int[] icons = { R.drawable.cache, R.drawable.thumb, R.drawable.log, R.drawable.browser, R.drawable.clipboard,
			R.drawable.play, R.drawable.gmail, R.drawable.map, R.drawable.empty };

	// Declare Varable Object
	private SysCleanAdapter adapter;
	/**
	 * Ids on these entries, not their positions, select the cleanup action, and each entry's icon
	 * is icons[id - 1].
	 */
	private ArrayList<SysInfo> sysList;

	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.system_clean_activity);
		StartAppAd.showAd(SystemCleanActivity.this);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		lvSystemCleanList = (ListView) findViewById(R.id.lvSystemCleanList);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the zero-count list at once, then starts the scan. GetSysInfoList assigns a new
		// sysList object, so it must run before the task refills that list.
		GetSysInfoList();
		new SystemInfoTask().execute();

	}

	/**
	 * Builds the initial entries with zero counts and none checked, in the order Cache, Thumbnail,
	 * Log, Empty Folder, then the histories.
	 */
	private void GetSysInfoList() {
		sysList = new ArrayList<SysInfo>();

		SysInfo info = new SysInfo();
		info.setId(1);
		info.setIcon(icons[0]);
		info.setName("Cache");
		info.setCount(0);
		info.setChecked(false);
		sysList.add(info);

		SysInfo info1 = new SysInfo();
		info1.setId(2);
		info1.setIcon(icons[1]);
		info1.setName("Thumbnail Cache File");
		info1.setCount(0);
		info1.setChecked(false);
		sysList.add(info1);

		SysInfo info2 = new SysInfo();
		info2.setId(3);
		info2.setIcon(icons[2]);
		info2.setName("Log File");
		info2.setCount(0);
		info2.setChecked(false);
		sysList.add(info2);

		// Empty Folder keeps id 9 although it is fourth; the clean switch dispatches by id, so
		// this order only changes where the row appears.
		SysInfo info9 = new SysInfo();
		info9.setId(9);
		info9.setIcon(icons[8]);
		info9.setName("Empty Folder");
		info9.setCount(0);
		info9.setChecked(false);
		sysList.add(info9);

		SysInfo info3 = new SysInfo();
		info3.setId(4);
		info3.setIcon(icons[3]);
		info3.setName("Browser History");
		info3.setCount(0);
		info3.setChecked(false);
		sysList.add(info3);

		SysInfo info4 = new SysInfo();
		info4.setId(5);
		info4.setIcon(icons[4]);
		info4.setName("Clipboard");
		info4.setCount(0);
		info4.setChecked(false);
		sysList.add(info4);

		SysInfo info5 = new SysInfo();
		info5.setId(6);
		info5.setIcon(icons[5]);
		info5.setName("Google Play History");
		info5.setCount(0);
		info5.setChecked(false);
		sysList.add(info5);

		SysInfo info6 = new SysInfo();
		info6.setId(7);
		info6.setIcon(icons[6]);
		info6.setName("Gmail History");
		info6.setCount(0);
		info6.setChecked(false);
		sysList.add(info6);

		SysInfo info7 = new SysInfo();
		info7.setId(8);
		info7.setIcon(icons[7]);
		info7.setName("Google Map History");
		info7.setCount(0);
		info7.setChecked(false);
		sysList.add(info7);

		// Binds the list right away so the screen is not empty while the scan runs.
		DisplayList();

	}

	private void DisplayList() {
		adapter = new SysCleanAdapter(SystemCleanActivity.this, sysList);
		lvSystemCleanList.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.system_clean_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else if (item.getItemId() == R.id.action_clean_selected) {
			new SysInfoClearTask().execute();
		} else {
			// Refresh starts a rescan but still lets the superclass decide the return value.
			if (item.getItemId() == R.id.action_refresh) {
				new SystemInfoTask().execute();
			}
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Counts entries, files and subfolders alike, in DCIM/.thumbnails on external storage. Returns
	 * 0 when storage is unavailable or the folder is missing or is not a directory.
	 */
	private int getThumnailsFiles() {
		int size = 0;
		if (ExternalStorage.isAvailable()) {
			String sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
			String path = sdCard + "/.thumbnails";
			File tFile = new File(path);
			if (tFile.exists()) {
				if (tFile.isDirectory()) {
					Log.d("THUM", "" + tFile.listFiles().length);
					size = tFile.listFiles().length;
				}
			}
		}
		return size;
	}

	/**
	 * Deletes plain files in DCIM/.thumbnails and leaves subfolders alone. It returns true once
	 * the folder is found, whatever each delete() returns.
	 */
	private boolean cleanThumnailFiles() {
		boolean isCleaned = false;
		if (ExternalStorage.isAvailable()) {
			String sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
			String path = sdCard + "/.thumbnails";
			File tFile = new File(path);
			if (tFile.exists()) {
				if (tFile.isDirectory()) {
					File[] files = tFile.listFiles();
					for (File file : files) {
						if (!file.isDirectory()) {
							file.delete();
						}
					}
					isCleaned = true;
				}
			}
		}
		return isCleaned;
	}

	/**
	 * Deletes every row behind the browser history URI. Any exception from the resolver gives
	 * false; a call that returns normally gives true, whatever the number of rows deleted.
	 */
	private boolean clearBrowserHistory() {
		boolean isDeleted = true;
		try {
			getContentResolver().delete(Uri.parse("content://com.android.browser/history"), null, null);
		} catch (Exception e) {
			isDeleted = false;
		}
		return isDeleted;
	}

	/**
	 * Clears the recent-search history kept under this provider authority; it returns false only
	 * when the call throws.
	 */
	private boolean clearMarketHistory() {
		boolean isDeleted = true;
		try {
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.google.android.finsky.RecentSuggestionsProvider",
					SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			suggestions.clearHistory();
		} catch (Exception e) {
			isDeleted = false;
		}
		return isDeleted;
	}

	/**
	 * Same approach as clearMarketHistory, for a different provider authority.
	 */
	private boolean clearGmailHistory() {
		boolean isDeleted = true;
		try {
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.google.android.gm.SearchHistoryProvider",
					SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			suggestions.clearHistory();
		} catch (Exception e) {
			isDeleted = false;
		}
		return isDeleted;
	}

	/**
	 * Same approach as clearMarketHistory, for a different provider authority.
	 */
	private boolean clearMapHistory() {
		boolean isDeleted = true;
		try {
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.google.android.maps.SearchHistoryProvider",
					SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			suggestions.clearHistory();
		} catch (Exception e) {
			isDeleted = false;
		}
		return isDeleted;
	}

	/**
	 * Runs the checked cleanups in sysList order on a background thread behind a non-cancelable
	 * dialog, then rescans.
	 */
	private class SysInfoClearTask extends AsyncTask<Void, Void, String> {

		private ProgressDialog pds;

		@Override
		protected void onPreExecute() {
			pds = ProgressDialog.show(SystemCleanActivity.this, "", "Start System Cleaning\nPlease wait...");
			pds.setCancelable(false);
		}

		@Override
		protected String doInBackground(Void... params) {
			// This loop reads sysList on the background thread, so nothing should refill or
			// replace the list while the task runs.
			for (int i = 0; sysList.size() > i; i++) {
				final SysInfo sInfo = sysList.get(i);
				if (sInfo.isChecked()) {
					// Dispatch is by id, not by position. For example, Empty Folder sits at
					// position 3 but has id 9, so it reaches case 9.
					switch (sInfo.getId()) {
					case 1:
						// Clean Cache
						SysCacheCleanHelpher.clearCache(SystemCleanActivity.this);
						// Reads the helper's static success flag after clearCache returns; only
						// the log line depends on it.
						if (SysCacheCleanHelpher.success) {
							Log.d("CLL", "Cache Clean Successs");
						}
						break;
					case 2:
						if (cleanThumnailFiles()) {
							Log.d("CLL", "Tnumnails Clean Successs");
						}
						break;
					case 3:
						if (LogFileInfo.clearLog()) {
							Log.d("CLL", "Log Clean Successs");
						}
						break;
					case 4:
						if (clearBrowserHistory()) {
							Log.d("CLL", "Browser History Clean Successs");
						}
						break;
					case 5:
						// Clear ClipBoard
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
								clipBoard.setText("");

							}
						});

						break;
					case 6:
						if (clearMarketHistory()) {
							Log.d("CLL", "Play History Clean Successs");
						}
						break;
					case 7:
						if (clearGmailHistory()) {
							Log.d("CLL", "Gmail History Clean Successs");
						}
						break;
					case 8:
						if (clearMapHistory()) {
							Log.d("CLL", "Map History Clean Successs");
						}
						break;
					case 9:
						if (EmptyFileHelpher.clearEmptyFolder()) {
							Log.d("CLL", "Empty File Clean Successs");
						}
						break;
					default:
						break;
					}
				}
			}
			// Always "1", so a rescan always follows; a cleanup that fails is only reflected in a
			// missing log line.
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before the rescan, which opens its own dialog.
			pds.dismiss();
			if (result.equals("1")) {
				new SystemInfoTask().execute();
			}
		}

	}

	private class SystemInfoTask extends AsyncTask<Void, Integer, ArrayList<SysInfo>> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(SystemCleanActivity.this, "", "Please wait...");
			pd.setCancelable(false);
		}

		@Override
		protected ArrayList<SysInfo> doInBackground(Void... params) {
			ArrayList<SysInfo> smList = new ArrayList<SysInfo>();
			// Total cache size from the helper; Cache starts checked whenever this is above 0.
			long cache = SysCachehelpher.getTotalSize(SystemCleanActivity.this);
			SysInfo info = new SysInfo();
			info.setId(1);
			info.setIcon(icons[0]);
			info.setName("Cache");
			info.setCount(cache);
			info.setChecked(info.getCount() > 0);
			smList.add(info);

			SysInfo info1 = new SysInfo();
			info1.setId(2);
			info1.setIcon(icons[1]);
			info1.setName("Thumbnail Cache File");
			// The thumbnail count is shown, but the entry always starts unchecked.
			info1.setCount(getThumnailsFiles());
			info1.setChecked(false);
			smList.add(info1);

			SysInfo info2 = new SysInfo();
			info2.setId(3);
			info2.setIcon(icons[2]);
			info2.setName("Log File");
			// The count is the length of what getLogCatDetails returns, not a number of files. A
			// length of 0 leaves the entry unchecked.
			info2.setCount(LogFileInfo.getLogCatDetails().length());
			info2.setChecked(info2.getCount() > 0);
			smList.add(info2);

			SysInfo info9 = new SysInfo();
			info9.setId(9);
			info9.setIcon(icons[8]);
			info9.setName("Empty Folder");
			info9.setCount(EmptyFileHelpher.getEmptyFile());
			info9.setChecked(info9.getCount() > 0);
			smList.add(info9);

			SysInfo info3 = new SysInfo();
			info3.setId(4);
			info3.setIcon(icons[3]);
			info3.setName("Browser History");
			// The history and clipboard entries are not measured and get a fixed count of 1. That
			// makes Browser, Clipboard, Google Play and Google Map History start checked.
			info3.setCount(1);
			info3.setChecked(info3.getCount() > 0);
			smList.add(info3);

			SysInfo info4 = new SysInfo();
			info4.setId(5);
			info4.setIcon(icons[4]);
			info4.setName("Clipboard");
			info4.setCount(1);
			info4.setChecked(info4.getCount() > 0);
			smList.add(info4);

			SysInfo info5 = new SysInfo();
			info5.setId(6);
			info5.setIcon(icons[5]);
			info5.setName("Google Play History");
			info5.setCount(1);
			info5.setChecked(info5.getCount() > 0);
			smList.add(info5);

			SysInfo info6 = new SysInfo();
			info6.setId(7);
			info6.setIcon(icons[6]);
			info6.setName("Gmail History");
			info6.setCount(1);
			// Set unchecked despite its count of 1, so case 7 runs only if this flag is set after
			// the list is shown.
			info6.setChecked(false);
			smList.add(info6);

			SysInfo info7 = new SysInfo();
			info7.setId(8);
			info7.setIcon(icons[7]);
			info7.setName("Google Map History");
			info7.setCount(1);
			info7.setChecked(info7.getCount() > 0);
			smList.add(info7);

			// Order matches GetSysInfoList, so rows keep their places when the counts arrive.
			return smList;
		}

		@Override
		protected void onPostExecute(ArrayList<SysInfo> result) {
			pd.dismiss();
			if (result != null) {
				// Refills the shared list in place and rebinds a new adapter, which replaces any
				// checks set before the rescan with these defaults.
				sysList.clear();
				sysList.addAll(result);
				DisplayList();
			}
		}

	}
}
