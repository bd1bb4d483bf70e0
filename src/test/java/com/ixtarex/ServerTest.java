/*
 * Shared base for tests that drive screens against the in-process StubServer. The static block
 * starts the server and publishes its URL. resetServerAndCaches restores the seed data and clears
 * the cache singletons before every test. The helpers drain the main looper while waiting, log the
 * seeded account in, and feed a picked gallery picture back into a screen.
 */
package com.ixtarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.ixtarex.app.Config;
import com.ixtarex.data.cache.ActivityDataCache;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.cache.UserDataCache;
import com.ixtarex.logic.HttpParamHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;

/**
 * Base of the tests that talk to the stand-in server: one server per JVM on a free port, named by
 * ixtarex.server before Config loads; its data back to the seed and the app's caches empty before
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	/**
	 * Credentials the stub server accepts for its seeded account; Launcher and LoginActivityTest
	 * type them into the login screen.
	 */
	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "123456";

	protected static final StubServer server;

	static {
		// Port 0 lets the system choose a free port, so parallel JVMs do not clash; url() then
		// carries the chosen port.
		server = StubServer.start(0);
		System.setProperty("ixtarex.server", server.url());
	}

	@Before
	public void resetServerAndCaches() throws Exception {
		server.reset();
		// AppDataCache's field is reached through reflection, unlike the other two caches, whose
		// fields the method assigns directly.
		java.lang.reflect.Field field = AppDataCache.class.getDeclaredField("sDataCache");
		field.setAccessible(true);
		field.set(null, null);
		UserDataCache.sDataCache = null;
		ActivityDataCache.sDataCache = null;
	}

	/** Runs the main looper until the condition holds, at most five seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of draining the main looper and sleeping 10 ms, about five seconds. The
		// condition is tested after each drain, so callbacks posted by background work run before
		// it is checked.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		// On timeout the test fails with an AssertionError instead of returning.
		fail("condition not reached");
	}

	/** Logs the seeded artist in as LoginActivity does and caches the answer. */
	public static void login() throws Exception {
		// A one-element array lets the anonymous handler hand the body out. waitFor spins until
		// the body is set, so an answer with null data ends in the five-second failure.
		final String[] body = new String[1];
		AsyncHttpTask.post(Config.LOGIN, HttpParamHelper.getInstance().getLoginRequestParm(PHONE, PASSWORD),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						body[0] = data;
					}
				}, false, false, true);
		waitFor(() -> body[0] != null);
		// Caches the raw answer body as the logged-in user.
		AppDataCache.getInstance().setUserEnitity(body[0]);
	}

	/**
	 * Picks a gallery picture through the button, as a picker that ignores EXTRA_OUTPUT and the
	 * crop extras does (it answers with the picture's uri), while the system rebuilds the screen;
	 * returns the rebuilt screen.
	 */
	public static <T extends Activity> T pickPicture(ActivityController<T> screen, View button) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		button.performClick();
		// Consumes the intent the click started; the gallery URI check below confirms it is a
		// pick.
		Intent pick = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		File picture = File.createTempFile("picked", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
		// The pick intent must carry EXTRA_OUTPUT, the file the screen wants the picture in. That
		// file is deleted so that the length check below proves the screen wrote it.
		File asked = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		asked.delete();
		// Rebuilds the activity before the result arrives, so a fresh instance must take the
		// result. From here on, screen.get() returns that new instance.
		screen.recreate();
		shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// the screen reads the picture from the file it asked for
		assertEquals(picture.length(), asked.length());
		return screen.get();
	}
}
