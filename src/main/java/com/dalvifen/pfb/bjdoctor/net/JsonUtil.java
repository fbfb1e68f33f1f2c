/*
 * Parses JSON into the generic type the TypeToken carries, with a new default Gson per call.
 */
package com.dalvifen.pfb.bjdoctor.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtil {

	public static <T> T json2Bean(String json, TypeToken<T> typeToken) {
		return new Gson().fromJson(json, typeToken.getType());
	}
}
