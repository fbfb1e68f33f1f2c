/*
 * Loads one image per call on a new thread. It takes the file FileManager keeps for the url,
 * downloading it first when absent, then decodes it scaled down by a power of two to fit the asked
 * width and height. The result, or null on any failure, goes to the callback on the main thread
 * through mHandler. The three public load methods differ only in the size they pass to load.
 */
package com.dalvifen.pfb.bjdoctor.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dalvifen.pfb.bjdoctor.disk.FileManager;
import com.dalvifen.pfb.bjdoctor.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Loads images on a worker thread, from FileManager's file of the url or else from the url itself
 * (keeping the file), decoded no larger than asked, and calls back on the main thread.
 */
public class ImagePool {
	private static final String TAG = ImagePool.class.getSimpleName();
	private static ImagePool mInstance;
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl, ImageView imageView);
	}

	private ImagePool(Context context) {
		// The application context is kept so the shared instance holds no activity.
		mContext = context.getApplicationContext();
	}

	public synchronized static ImagePool getInstence(Context context) {
		if (mInstance == null) {
			mInstance = new ImagePool(context);
		}
		return mInstance;
	}

	public String getUrl(String id, int w, int h) {
		return "http://api.example/Api/Image/getimage/id/" + id + "/w/" + w + "/h/" + h;
	}

	public void loadImage(ImageView imageView, String url, int w, int h, ImageCallback callback, int k) {
		load(imageView, url, w, h, callback);
	}

	public void loadBigImage(ImageView imageView, String url, int w, int h, ImageCallback callback, int k) {
		load(imageView, url, w, h, callback);
	}

	public void loadSmallImage(ImageView imageView, String url, ImageCallback callback, int k) {
		// Zero width and height decode the image at full size.
		load(imageView, url, 0, 0, callback);
	}

	/**
	 * w or h 0 sets no limit on that side.
	 */
	private void load(final ImageView imageView, final String url, final int w, final int h,
			final ImageCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					File file = FileManager.getInstance(mContext).getImageFile(url);
					if (!file.exists()) {
						InputStream in = new URL(url).openStream();
						// The download goes to a .part file renamed only when complete, so an
						// interrupted download never leaves a file that exists() would treat as
						// cached.
						File part = new File(file.getPath() + ".part");
						OutputStream out = new FileOutputStream(part);
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
						}
						out.close();
						in.close();
						part.renameTo(file);
					}
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// This first pass reads only the width and height, allocating no pixels.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(file.getPath(), opts);
					int sample = 1;
					// For a 1000 by 600 image asked at 300 by 0, sample goes 1, 2, 4: 1000/2 = 500
					// is over 300, 1000/4 = 250 fits, and the height is unbounded.
					while ((w > 0 && opts.outWidth / sample > w) || (h > 0 && opts.outHeight / sample > h)) {
						sample *= 2;
					}
					opts = new BitmapFactory.Options();
					opts.inSampleSize = sample;
					bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
				} catch (Exception e) {
					LogUtils.error(TAG, "load image " + url, e);
				}
				// The drawable is built off the main thread, and the callback gets null when
				// loading or decoding failed.
				final Drawable drawable = bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The url and view are handed back so a caller can check that a recycled
						// view still wants this url.
						callback.imageLoaded(drawable, url, imageView);
					}
				});
			}
		}).start();
	}
}
