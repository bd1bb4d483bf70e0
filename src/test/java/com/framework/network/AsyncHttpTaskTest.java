/*
 * Runs AsyncHttpTask.post against a local HTTP server and checks how HttpErrorHelper reads each
 * outcome. startServer opens a server on a free loopback port whose handler records the form body
 * and answers code 0 for paths ending in "ok" and code 1 with a reason for any other path. The
 * post helper sends a fixed form and keeps idling the main looper until the callback has recorded
 * its thread. The tests cover success on the main thread with URL-encoded fields, a refusal from
 * the server, and no server at all.
 */
package com.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtarex.R;
import com.ixtarex.logic.HttpErrorHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpTaskTest {

	private HttpServer server;
	/**
	 * Written on the server's handler thread and read by the test after post returns.
	 */
	private String lastForm;
	private String data;
	private HttpError error;
	private Thread callbackThread;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which url reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			lastForm = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			// Any path that does not end in "ok" gets the refusal body with its reason text.
			byte[] body = (path.endsWith("ok") ? "{\"code\":0,\"msg\":\"成功\"}" : "{\"code\":1,\"msg\":\"密码错误\"}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void post(String url) throws Exception {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		// The space and the non-ASCII characters test the form encoding, and the Integer tests
		// that non-string values are sent as text.
		params.put("name", "张 三");
		params.put("page", 2);
		// Cleared first, so that a value left over from an earlier call cannot pass for this
		// request's result.
		data = null;
		error = null;
		callbackThread = null;
		AsyncHttpTask.post(url, params, new HttpHandler<String>("", String.class) {
			@Override
			public void onFinish(String d, HttpError e) {
				data = d;
				error = e;
				callbackThread = Thread.currentThread();
			}
		}, false, false, true);
		// Waits at most about 5 seconds (500 × 10 ms) and idles the main looper on each pass so
		// the posted callback can run; the loop ends as soon as callbackThread is set.
		for (int i = 0; i < 500 && callbackThread == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
	}

	@Test
	public void successReachesTheMainThreadAsForm() throws Exception {
		post(url("ok"));
		// The callback has to run on the main looper's thread, not on the network thread.
		assertSame(Looper.getMainLooper().getThread(), callbackThread);
		assertNull(error);
		assertFalse(HttpErrorHelper.isRequestError(data, error));
		// The form is UTF-8 percent-encoded with + for the space.
		assertTrue(lastForm.contains("name=%E5%BC%A0+%E4%B8%89"));
		assertTrue(lastForm.contains("page=2"));
	}

	@Test
	public void refusalGivesTheServersReason() throws Exception {
		post(url("refuse"));
		assertTrue(HttpErrorHelper.isRequestError(data, error));
		assertEquals("密码错误", HttpErrorHelper.getRequestErrorReason(RuntimeEnvironment.getApplication(), data, error));
		// An empty body, or a body that is not JSON, still counts as an error even with no
		// HttpError.
		assertTrue(HttpErrorHelper.isRequestError("", null));
		assertTrue(HttpErrorHelper.isRequestError("<html>", null));
	}

	@Test
	public void noServerGivesTheNetworkReason() throws Exception {
		String url = url("ok");
		// The server is stopped before posting so the connection fails; error is then set, and the
		// reason is the app's network-error string, not text from the server.
		server.stop(0);
		post(url);
		assertNotNull(error);
		assertTrue(HttpErrorHelper.isRequestError(data, error));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_network_error),
				HttpErrorHelper.getRequestErrorReason(RuntimeEnvironment.getApplication(), data, error));
	}
}
