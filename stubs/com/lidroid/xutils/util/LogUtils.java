/*
 * Stand-in for xUtils 2's LogUtils, which no registry serves: the debug log that this app writes.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void d(String content) {
		// Fixed tag; xUtils derives it from the caller.
		Log.d("xUtils", content);
	}
}
