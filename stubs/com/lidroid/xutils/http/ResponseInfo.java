/*
 * Stand-in for xUtils 2's ResponseInfo, which no registry serves: the answer's body as `result`.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	/**
	 * xUtils 2 also carries statusCode and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
