/*
 * Removes Unicode punctuation and symbols, so "a,b+c" becomes "abc".
 */
package com.dalvifen.pfb.bjdoctor.util;

public class SortUtils {

	/**
	 * Drops punctuation and symbols; null gives "".
	 */
	public static String filterSpecialChars(String str) {
		return str == null ? "" : str.replaceAll("[\\p{P}\\p{S}]", "");
	}
}
