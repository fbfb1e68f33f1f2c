/*
 * Maps each url to a file named by its MD5 hex under cache/images, with one shared instance per
 * process. clean deletes every file last changed before a cut-off. cleanAll passes Long.MAX_VALUE
 * so every file goes, and cleanOutOfDateImg passes now minus three days.
 */
package com.dalvifen.pfb.bjdoctor.disk;

import android.content.Context;

import com.dalvifen.pfb.bjdoctor.util.MD5;

import java.io.File;

/**
 * Holds the image files that ImagePool writes, one file per url, in the app's cache folder.
 */
public class FileManager {
	private static final long OUT_OF_DATE = 1000L * 60 * 60 * 24 * 3;
	private static FileManager mInstance;
	private final File mDir;

	private FileManager(Context context) {
		mDir = new File(context.getCacheDir(), "images");
		mDir.mkdirs();
	}

	public synchronized static FileManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new FileManager(context);
		}
		return mInstance;
	}

	public File getImageFile(String url) {
		// The folder is created again here in case it was removed after construction.
		mDir.mkdirs();
		return new File(mDir, MD5.toMD5(url));
	}

	public void cleanAll() {
		clean(Long.MAX_VALUE);
	}

	/**
	 * Deletes the files older than three days.
	 */
	public void cleanOutOfDateImg() {
		clean(System.currentTimeMillis() - OUT_OF_DATE);
	}

	private void clean(long before) {
		File[] files = mDir.listFiles();
		// listFiles gives null when the folder is missing or unreadable.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.lastModified() < before) {
				f.delete();
			}
		}
	}
}
