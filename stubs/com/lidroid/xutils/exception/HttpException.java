/*
 * Stand-in for xUtils 2's HttpException, which no registry serves: an HTTP error status or an I/O error.
 */
package com.lidroid.xutils.exception;

/**
 * No status code, unlike xUtils 2's getExceptionCode.
 */
public class HttpException extends Exception {
	public HttpException(String detailMessage) {
		super(detailMessage);
	}
}
