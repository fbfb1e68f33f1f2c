/*
 * Stand-in for xUtils 2's HttpUtils, which no registry serves: only the members that this app calls.
 * A request runs on a worker thread through HttpURLConnection; the callbacks come on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing, unlike xUtils 2, whose send returns an HttpHandler for cancelling.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<T> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method.name());
					final int status = conn.getResponseCode();
					if (status >= 400) {
						final String msg = status + " " + conn.getResponseMessage();
						conn.disconnect();
						fail(callBack, new HttpException(msg), msg);
						return;
					}
					final long total = conn.getContentLengthLong();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					@SuppressWarnings("unchecked")
					final T result = (T) out.toString("UTF-8");
					final long current = out.size();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// onLoading fires once, after the whole body is read, just before
							// onSuccess; xUtils 2 reports progress as the body streams in.
							callBack.onLoading(total, current, false);
							callBack.onSuccess(new ResponseInfo<T>(result));
						}
					});
				} catch (IOException e) {
					fail(callBack, new HttpException(e.toString()), e.toString());
				}
			}
		}).start();
	}

	private void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}
