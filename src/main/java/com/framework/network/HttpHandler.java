/*
 * Callback base whose convert only casts the body with Class.cast, so the given class must be
 * String or a supertype of it; a null body stays null.
 */
package com.framework.network;

/**
 * 请求结果回调，body按给定类型交回
 */
public abstract class HttpHandler<T> {

	private final Class<T> mClass;

	/** tag: the request's name, unused here */
	public HttpHandler(String tag, Class<T> clazz) {
		mClass = clazz;
	}

	T convert(String body) {
		return mClass.cast(body);
	}

	public abstract void onFinish(T data, HttpError error);
}
