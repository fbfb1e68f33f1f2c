/*
 * Builder for one HTTP call: set the url, method, request code, parameters and listener, then
 * excute starts a thread that sends it. The parameters become one query string, placed after the
 * url for get and in the body for post. A 2xx answer is stored with CacheManager under the url
 * plus query and reported through responseSuccess. Other statuses, and exceptions, go to
 * responseFail with the body or the exception text. The worker thread reads the fields, so set
 * them before excute.
 */
package com.dalvifen.pfb.bjdoctor.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalvifen.pfb.bjdoctor.cache.CacheManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the parameters form-encoded in UTF-8 on a worker thread and answers the listener on the
 * main thread. A successful answer is kept in the data cache under the url with its parameters.
 */
public class DataRequest {
	private static final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Context mContext;
	private String mUrl;
	/**
	 * Any method other than post, case ignored, is sent as a GET.
	 */
	private String mMethod = "get";
	private int mRequestCode;
	private Map<String, String> mParameters;
	private DataRequestListener mCallback;

	private DataRequest(Context context) {
		mContext = context;
	}

	public static DataRequest create(Context context) {
		return new DataRequest(context);
	}

	public DataRequest setUrl(String url) {
		mUrl = url;
		return this;
	}

	public DataRequest setMethod(String method) {
		mMethod = method;
		return this;
	}

	public DataRequest setRequestCode(int requestCode) {
		mRequestCode = requestCode;
		return this;
	}

	public DataRequest setParameters(Map<String, String> parameters) {
		mParameters = parameters;
		return this;
	}

	public DataRequest setCallback(DataRequestListener callback) {
		mCallback = callback;
		return this;
	}

	public void excute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays 0 when the call fails before a status arrives, and responseFail then
				// receives 0.
				int status = 0;
				try {
					String query = encode(mParameters);
					boolean post = "post".equalsIgnoreCase(mMethod);
					// The cache key includes the query even for post, so posts with different
					// parameters are cached apart: list with page=2 gives list?page=2.
					final String cacheUrl = query.length() == 0 ? mUrl : mUrl + "?" + query;
					HttpURLConnection conn = (HttpURLConnection) new URL(post ? mUrl : cacheUrl).openConnection();
					if (post) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(query.getBytes("UTF-8"));
						out.close();
					}
					status = conn.getResponseCode();
					// Statuses from 400 read the error stream, which can be null, hence the null
					// check in the loop.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; in != null && (n = in.read(buf)) != -1;) {
						body.write(buf, 0, n);
					}
					conn.disconnect();
					final String json = body.toString("UTF-8");
					// Only 2xx is cached and reported as success; any other status below 400 is
					// read but reported as failure.
					if (status >= 200 && status < 300) {
						CacheManager.saveCacheInfo(mContext, cacheUrl, json);
						answer(status, json, cacheUrl);
					} else {
						answer(status, json, null);
					}
				} catch (Exception e) {
					answer(status, e.toString(), null);
				}
			}
		}).start();
	}

	/** A null cacheUrl marks a failure. */
	private void answer(final int status, final String body, final String cacheUrl) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// With no listener the answer is dropped, though a successful body has already
				// been cached.
				if (mCallback == null) {
					return;
				}
				if (cacheUrl != null) {
					mCallback.responseSuccess(status, mRequestCode, body, cacheUrl);
				} else {
					mCallback.responseFail(status, mRequestCode, body);
				}
			}
		});
	}

	private static String encode(Map<String, String> parameters) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (parameters != null) {
			for (Map.Entry<String, String> e : parameters.entrySet()) {
				// An ampersand goes before every pair but the first, and a null value is sent
				// empty: {a=1, b=null} gives a=1&b= in the map's iteration order.
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = e.getValue() == null ? "" : e.getValue();
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		return sb.toString();
	}
}
