/*
 * Encodes strings to Base64 of their UTF-8 bytes without line breaks, and decodes them back: "ab"
 * gives "YWI=", and decoding that returns "ab".
 */
package com.dalvifen.pfb.bjdoctor.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Utilities {

	/**
	 * Cached values are kept Base64-encoded; decryptionCache gives the value back.
	 */
	public static String encryptionCache(String value) {
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String decryptionCache(String value) {
		return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
