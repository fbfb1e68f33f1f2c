/*
 * Asks ActivityManager to fill a MemoryInfo and returns its availMem, in bytes.
 */
package com.dalvifen.pfb.bjdoctor.util;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtil {

	/**
	 * Bytes of memory the system has free.
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// getMemoryInfo fills the object passed in rather than returning one.
		am.getMemoryInfo(info);
		return info.availMem;
	}
}
