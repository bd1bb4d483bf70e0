package com.ixtarex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.ixtarex.app.Config;
import com.ixtarex.data.cache.ActivityDataCache;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.cache.UserDataCache;
import com.ixtarex.logic.HttpParamHelper;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * Base of the tests that talk to the stand-in server: one server per JVM on a free port, named by
 * ixtarex.server before Config loads; its data back to the seed and the app's caches empty before
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "123456";

	protected static final StubServer server;

	static {
		server = StubServer.start(0);
		System.setProperty("ixtarex.server", server.url());
	}

	@Before
	public void resetServerAndCaches() throws Exception {
		server.reset();
		java.lang.reflect.Field field = AppDataCache.class.getDeclaredField("sDataCache");
		field.setAccessible(true);
		field.set(null, null);
		UserDataCache.sDataCache = null;
		ActivityDataCache.sDataCache = null;
	}

	/** Runs the main looper until the condition holds, at most five seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not reached");
	}

	/** Logs the seeded artist in as LoginActivity does and caches the answer. */
	public static void login() throws Exception {
		final String[] body = new String[1];
		AsyncHttpTask.post(Config.LOGIN, HttpParamHelper.getInstance().getLoginRequestParm(PHONE, PASSWORD),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						body[0] = data;
					}
				}, false, false, true);
		waitFor(() -> body[0] != null);
		AppDataCache.getInstance().setUserEnitity(body[0]);
	}
}
