/*
 * Immutable failure record; AsyncHttpTask uses status 0 with the exception text when no HTTP
 * status came back.
 */
package com.framework.network;

/**
 * 请求没有得到应答时的错误（无法连接，或HTTP状态不是200）
 */
public class HttpError {

	private final int mStatusCode;
	private final String mMessage;

	public HttpError(int statusCode, String message) {
		mStatusCode = statusCode;
		mMessage = message;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public String getMessage() {
		return mMessage;
	}
}
