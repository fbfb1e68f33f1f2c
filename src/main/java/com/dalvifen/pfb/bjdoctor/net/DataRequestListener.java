/*
 * Receives a DataRequest's outcome on the main thread; requestCode tells apart several requests
 * sharing one listener.
 */
package com.dalvifen.pfb.bjdoctor.net;

/**
 * Answers of a DataRequest, on the main thread.
 */
public interface DataRequestListener {
	void responseSuccess(int status, int requestCode, String json, String cacheUrl);

	void responseFail(int status, int requestCode, String result);
}
