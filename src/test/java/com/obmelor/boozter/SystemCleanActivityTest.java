/*
 * Robolectric tests for the System Clean screen. Setup mounts external storage, puts two files in
 * DCIM/.thumbnails, creates empty folders at three depths, writes a known log text, and runs
 * AsyncTask work inline. rows() turns the list into counts marked + for checked and - for
 * unchecked, so one assertion covers every row.
 */
package com.obmelor.boozter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obmelor.boozter.system.SysInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SystemCleanActivityTest {

	private static final String LOG = "first log line\nsecond log line\n";
	private File thumbnails;
	private File emptyFolder;
	/**
	 * The file named by the LOGCAT_FILE environment variable receives the known log text. The log
	 * row is expected to count its length, and cleaning is expected to empty it.
	 */
	private File log = new File(System.getenv("LOGCAT_FILE"));

	@Before
	public void fillStorage() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		thumbnails = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
		thumbnails.mkdirs();
		new File(thumbnails, "1.jpg").createNewFile();
		new File(thumbnails, "2.jpg").createNewFile();
		// Three empty folders result: empty, Music/empty and Music/old/empty. Music and Music/old
		// each hold something, so they are not counted.
		emptyFolder = new File(Environment.getExternalStorageDirectory(), "empty");
		emptyFolder.mkdirs();
		new File(Environment.getExternalStorageDirectory(), "Music/empty").mkdirs();
		new File(Environment.getExternalStorageDirectory(), "Music/old/empty").mkdirs();
		Files.write(log.toPath(), LOG.getBytes());
	}

	private SystemCleanActivity start() {
		SystemCleanActivity activity = Robolectric.buildActivity(SystemCleanActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Each row's count and check, in list order. */
	private String rows(SystemCleanActivity activity) {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.lvSystemCleanList)).getAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			SysInfo info = (SysInfo) adapter.getItem(i);
			rows.append(info.getCount()).append(info.isChecked() ? "+ " : "- ");
		}
		return rows.toString();
	}

	private void cleanSelected(SystemCleanActivity activity) {
		shadowOf(activity).clickMenuItem(R.id.action_clean_selected);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getView with a null view builds a fresh row bound to that item, so clicking its box updates
	 * the SysInfo through the adapter's listener even though the row is not on screen.
	 */
	private void checkRow(SystemCleanActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.lvSystemCleanList);
		((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.cbChecked)).performClick();
	}

	@Test
	public void scanCountsEachRowAndChecksTheDefaults() {
		// There are nine rows: row 1 counts the two thumbnails, row 2 the log length, and row 3
		// the three empty folders. Rows 2, 3, 4, 5, 6 and 8 start checked.
		assertEquals("0- 2- " + LOG.length() + "+ 3+ 1+ 1+ 1+ 1- 1+ ", rows(start()));
	}

	@Test
	public void cleanSelectedCleansTheCheckedRowsThenRescans() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText("secret");
		SystemCleanActivity activity = start();
		// Cleaning with the defaults empties the log, removes the empty folders, clears the
		// clipboard and deletes browser history, but leaves the unchecked thumbnails.
		cleanSelected(activity);
		assertEquals(0, log.length());
		assertFalse(emptyFolder.exists());
		assertEquals("", clipboard.getText().toString());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getDeletedUris()
				.contains(Uri.parse("content://com.android.browser/history")));
		assertEquals(2, thumbnails.list().length);
		// After the rescan row 3 reads 0, so the whole chain under Music went, not just the
		// innermost folders.
		assertEquals("0- 2- 0- 0- 1+ 1+ 1+ 1- 1+ ", rows(activity));

		// Checking row 1 and cleaning again deletes both thumbnails; the rescanned row then shows
		// 0, unchecked.
		checkRow(activity, 1);
		cleanSelected(activity);
		assertEquals(0, thumbnails.list().length);
		assertTrue(rows(activity).startsWith("0- 0- "));
	}

	@Test
	public void unmountedStorageIsNeitherCountedNorCleaned() {
		// With storage unmounted, the thumbnail and folder rows read 0 and start unchecked, while
		// the log row is unaffected.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		SystemCleanActivity activity = start();
		assertTrue(rows(activity).startsWith("0- 0- " + LOG.length() + "+ 0- "));
		checkRow(activity, 1);
		checkRow(activity, 3);
		// Even with rows 1 and 3 checked, cleaning leaves the files, because the storage check
		// blocks both.
		cleanSelected(activity);
		assertEquals(2, thumbnails.list().length);
		assertTrue(emptyFolder.exists());
	}
}
