/*
 * Sends a UTF-8 form POST on a new thread for each call and hands the outcome to an HttpHandler.
 * execute returns the response text only for status 200. post turns a non-200 status into an
 * HttpError carrying that status, and any other exception into one with status 0. onFinish then
 * gets the converted body, which is null on failure, together with the error, which is null on
 * success.
 */
package com.framework.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * 在后台线程POST表单（UTF-8），应答交给HttpHandler
 */
public class AsyncHttpTask {

	/**
	 * Shared by all requests to post their callbacks onto the main looper.
	 */
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The first two flags carry no meaning here; callbackOnUiThread true calls onFinish on the
	 * main thread, false on the worker thread.
	 */
	public static <T> void post(final String url, final Hashtable<String, Object> params, final HttpHandler<T> handler,
			boolean unused1, boolean unused2, final boolean callbackOnUiThread) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				String body = null;
				HttpError error = null;
				try {
					body = execute(url, params);
				} catch (HttpStatusException e) {
					error = new HttpError(e.status, e.getMessage());
				} catch (Exception e) {
					error = new HttpError(0, e.toString());
				}
				final String data = body;
				final HttpError err = error;
				Runnable finish = new Runnable() {
					@Override
					public void run() {
						// convert(null) returns null, so on failure onFinish sees null data beside
						// a non-null error.
						handler.onFinish(handler.convert(data), err);
					}
				};
				if (callbackOnUiThread) {
					sMainHandler.post(finish);
				} else {
					finish.run();
				}
			}
		};
		thread.start();
	}

	private static String execute(String url, Hashtable<String, Object> params) throws Exception {
		StringBuilder form = new StringBuilder();
		// Hashtable order is not defined, so the field order in the body can vary. For example,
		// {a=1, b="x y"} gives a=1&b=x+y, because URLEncoder turns a space into a plus sign.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Timeouts are in milliseconds: 15 seconds to connect and 30 seconds per read.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			// Every other status, other 2xx codes included, is treated as an error and its body is
			// not read.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new HttpStatusException(status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] bytes = new byte[4096];
			int n;
			while ((n = in.read(bytes)) != -1) {
				buffer.write(bytes, 0, n);
			}
			in.close();
			return new String(buffer.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static class HttpStatusException extends Exception {
		final int status;

		HttpStatusException(int status) {
			super("HTTP " + status);
			this.status = status;
		}
	}
}
