/*
 * Static shortcut that makes an IsNetworkAvailable and asks whether the device is connected.
 */
package com.dalvifen.pfb.bjdoctor.util;

import android.content.Context;

import com.dalvifen.pfb.bjdoctor.net.IsNetworkAvailable;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return new IsNetworkAvailable().isNetworkConnected(context);
	}
}
