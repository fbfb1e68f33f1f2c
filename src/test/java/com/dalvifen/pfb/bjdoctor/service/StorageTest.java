/*
 * Tests the cache layer on Robolectric: CacheManager saves and reads JSON under URLs, CommonDao
 * removes out-of-date or all rows, and CacheService, reached through a started-service intent,
 * clears image files and the cache. Each test starts from a reset app state and opens its own
 * writable DatabaseHelper connection. Through it the test reads and back-dates rows in common_data
 * directly. Image files are made through FileManager and back-dated by modification time, so that
 * age decides what the service deletes.
 */
package com.dalvifen.pfb.bjdoctor.service;

import static com.dalvifen.pfb.bjdoctor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.dalvifen.pfb.bjdoctor.TestSupport;
import com.dalvifen.pfb.bjdoctor.cache.CacheManager;
import com.dalvifen.pfb.bjdoctor.cache.CommonDao;
import com.dalvifen.pfb.bjdoctor.cache.DatabaseHelper;
import com.dalvifen.pfb.bjdoctor.disk.FileManager;
import com.dalvifen.pfb.bjdoctor.util.MD5;
import com.dalvifen.pfb.bjdoctor.util.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	private static final String URL = "http://api.example/Api/ArchivesList/getarclist/appid/26/page/32";
	/**
	 * 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms, used to back-date one row and one image file so
	 * they fall outside the cleanup window while their fresh twins stay inside it.
	 */
	private static final long FOUR_DAYS = 4L * 24 * 60 * 60 * 1000;
	private Application app;
	private SQLiteDatabase db;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
		CommonDao.getInstance(app);
		// A second connection beside CacheManager's, so the tests can count, read and rewrite rows
		// without going through the code under test.
		db = new DatabaseHelper(app).getWritableDatabase();
	}

	/**
	 * Counts rows keyed by the MD5 of url, the key CacheManager uses as keysAreMd5AndValuesEncoded
	 * shows; 1 after two saves means the second save replaced the row, and 0 means cleanup removed
	 * it.
	 */
	private int rows(String url) {
		Cursor c = db.rawQuery("select count(*) from common_data where common_key=?", new String[] { MD5.toMD5(url) });
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void savedValueComesBackUntilRemoved() {
		CacheManager.saveCacheInfo(app, URL, "{\"list\":[1]}");
		assertEquals("{\"list\":[1]}", CacheManager.getCacheInfo(app, URL));
		final String[] got = new String[1];
		CacheManager.DataCacheListener listener = new CacheManager.DataCacheListener() {
			@Override
			public void responseCacheSuccess(int requestCode, String jsonValue) {
				got[0] = requestCode + ":" + jsonValue;
			}
		};
		// The listener form passes the request code back with the value, so 7 and the JSON arrive
		// as "7:{...}".
		CacheManager.getCacheInfo(app, URL, 7, listener);
		assertEquals("7:{\"list\":[1]}", got[0]);

		CacheManager.saveCacheInfo(app, URL, "{\"list\":[2]}");
		assertEquals("{\"list\":[2]}", CacheManager.getCacheInfo(app, URL));
		assertEquals(1, rows(URL));

		CacheManager.removeCacheInfo(app, URL);
		assertNull(CacheManager.getCacheInfo(app, URL));
		got[0] = null;
		// After removal the listener is not called at all, rather than called with null, so got[0]
		// stays null.
		CacheManager.getCacheInfo(app, URL, 7, listener);
		assertNull(got[0]);
	}

	@Test
	public void keysAreMd5AndValuesEncoded() {
		// Pins toMD5 to the usual lowercase 32-hex-digit digest, which the key check below relies
		// on.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.toMD5("abc"));
		CacheManager.saveCacheInfo(app, URL, "预约成功");
		Cursor c = db.rawQuery("select common_key, common_value from common_data", null);
		assertTrue(c.moveToFirst());
		assertEquals(MD5.toMD5(URL), c.getString(0));
		// The stored value is not the plain text, but Utilities.decryptionCache restores it, so
		// anything reading common_data directly must decode through it.
		assertNotEquals("预约成功", c.getString(1));
		assertEquals("预约成功", Utilities.decryptionCache(c.getString(1)));
		c.close();
	}

	@Test
	public void offlineNothingIsSaved() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app look offline, and saveCacheInfo then stores nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		CacheManager.saveCacheInfo(app, URL, "x");
		assertNull(CacheManager.getCacheInfo(app, URL));
	}

	@Test
	public void cleanDurationDropsOnlyRowsOlderThanThreeDays() throws Exception {
		CacheManager.saveCacheInfo(app, URL, "old");
		CacheManager.saveCacheInfo(app, URL + "/new", "new");
		// record_time is in epoch milliseconds; only the first URL's row is moved four days back.
		db.execSQL("update common_data set record_time=? where common_key=?",
				new Object[] { System.currentTimeMillis() - FOUR_DAYS, MD5.toMD5(URL) });
		CommonDao.getInstance(app).cleanDuration();
		// Polls instead of asserting at once, since the row may only be gone after cleanDuration
		// returns.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(URL) == 0;
			}
		});
		assertEquals("new", CacheManager.getCacheInfo(app, URL + "/new"));
		// Unlike cleanDuration, cleanAll is asserted straight away, without waiting.
		CommonDao.getInstance(app).cleanAll();
		assertNull(CacheManager.getCacheInfo(app, URL + "/new"));
	}

	/**
	 * Makes an empty file at the path FileManager gives the URL and sets its modification time age
	 * ms back; createNewFile must return true, so a file left from an earlier run fails the test
	 * here.
	 */
	private File image(String url, long age) throws Exception {
		File f = FileManager.getInstance(app).getImageFile(url);
		assertTrue(f.createNewFile());
		f.setLastModified(System.currentTimeMillis() - age);
		return f;
	}

	/**
	 * Robolectric only records startService intents; this takes the next one and checks that it
	 * names this package and resolves to CacheService through the manifest. It then runs
	 * onHandleIntent on the test thread, so the work is done when this returns.
	 */
	private void deliverStartedService() {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(app.getPackageName(), intent.getPackage());
		assertEquals(CacheService.class.getName(),
				app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
		Robolectric.buildIntentService(CacheService.class, intent).create().get().onHandleIntent(intent);
	}

	@Test
	public void cacheServiceClearsAllOrOnlyOutOfDateImages() throws Exception {
		CacheManager.saveCacheInfo(app, URL, "v");
		File fresh = image("http://a/1.png", 0);
		File old = image("http://a/2.png", FOUR_DAYS);

		// Out-of-date mode deletes only the four-day-old image and leaves both the fresh image and
		// the JSON cache.
		CacheService.startService(app, CacheService.CLEAR_OUT_OF_DATE_IMAGE);
		deliverStartedService();
		assertTrue(fresh.exists());
		assertFalse(old.exists());
		assertEquals("v", CacheManager.getCacheInfo(app, URL));

		// Clear-all mode deletes the fresh image as well and empties the JSON cache.
		CacheService.startService(app, CacheService.CLEAR_ALL_CACHE);
		deliverStartedService();
		assertFalse(fresh.exists());
		assertNull(CacheManager.getCacheInfo(app, URL));

		CacheService.stopService(app);
		assertEquals(app.getPackageName(), shadowOf(app).getNextStoppedService().getPackage());
	}
}
