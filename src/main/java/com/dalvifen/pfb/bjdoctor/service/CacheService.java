/*
 * Runs cache cleanup off the main thread as an IntentService: callers use startService with one of
 * the two action codes, which travels as an int extra, and onHandleIntent dispatches it on the
 * service's worker thread either to clear both the database and file caches or to clear only old
 * images. Queued requests run one at a time.
 */
package com.dalvifen.pfb.bjdoctor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dalvifen.pfb.bjdoctor.cache.CommonDao;
import com.dalvifen.pfb.bjdoctor.disk.FileManager;
import com.dalvifen.pfb.bjdoctor.util.LogUtils;

public class CacheService extends IntentService {

	private static final String TAG = CacheService.class.getSimpleName();
	public static final int CLEAR_ALL_CACHE = 1;
	public static final int CLEAR_OUT_OF_DATE_IMAGE = 2;
	private static final String CACHE_SERVICE = "cache_service";

	public CacheService() {
		super(CacheService.class.getSimpleName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		long threadId = Thread.currentThread().getId();
		LogUtils.info(TAG, "CacheService onCreate() threadId:" + threadId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent.getExtras() != null) {
			// getInt returns 0 when the key is absent, and 0 matches no case, so such an intent
			// does nothing; an intent with no extras at all is skipped by the check above.
			int action = intent.getExtras().getInt(CACHE_SERVICE);
			long threadId = Thread.currentThread().getId();
			LogUtils.info(TAG, "CacheService onHandleIntent() threadId:"
					+ threadId + ", action:" + action);
			switch (action) {
			case CLEAR_ALL_CACHE:
				cleanAllCache();
				break;
			case CLEAR_OUT_OF_DATE_IMAGE:
				cleanOutOfDateImg();
				break;
			}
		}
	}

	private void cleanAllCache() {
		long start = System.currentTimeMillis();
		// The database cache is cleared before the files, and the logged time covers both.
		CommonDao.getInstance(this).cleanAll();
		FileManager.getInstance(this).cleanAll();
		LogUtils.info(TAG, "clean all cache cusume time:"
				+ (System.currentTimeMillis() - start));
	}

	private void cleanOutOfDateImg() {
		FileManager.getInstance(this).cleanOutOfDateImg();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.info(TAG, "CacheService onDestory");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void startService(Context con, int action) {
		Intent service = new Intent(
				"com.best3g.bjzshospital.service.CacheService");
		service.putExtra(CACHE_SERVICE, action);
		// setPackage keeps this action-string intent inside this app's own package.
		service.setPackage(con.getPackageName());
		con.startService(service);
	}

	public static void stopService(Context con) {
		Intent service = new Intent(
				"com.best3g.bjzshospital.service.CacheService");
		service.setPackage(con.getPackageName());
		con.stopService(service);
	}
}
