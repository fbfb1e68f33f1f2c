/*
 * Stand-in for xUtils 2's HttpRequest, which no registry serves: only the method enum that this app uses.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		/**
		 * Only GET; xUtils 2 has POST too.
		 */
		GET
	}
}
