/*
 * Checks that FlashActivity starts LoginActivity once the main looper's clock has advanced three
 * seconds, with no server involved.
 */
package com.ixtarex.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixtarex.ui.activity.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

	@Test
	public void launchReachesLoginAfterTheFade() {
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		// The hand-over is delayed, so the clock is moved forward instead of the looper only being
		// drained.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(flash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
