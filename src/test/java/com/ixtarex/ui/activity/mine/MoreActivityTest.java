/*
 * Logs out from MoreActivity and checks that the cached user becomes null, that LoginActivity
 * starts with FLAG_ACTIVITY_NEW_TASK, and that MoreActivity finishes.
 */
package com.ixtarex.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixtarex.R;
import com.ixtarex.ServerTest;
import com.ixtarex.data.cache.AppDataCache;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreActivityTest extends ServerTest {

	@Test
	public void logoutClearsTheUserAndOpensLoginAsANewTask() throws Exception {
		login();
		MoreActivity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
		a.findViewById(R.id.btn_logout).performClick();
		waitFor(() -> AppDataCache.getInstance().getUserEnitity() == null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ixtarex.ui.activity.login.LoginActivity", next.getComponent().getClassName());
		// The flag is tested with a bit mask, so any other flags set on the intent do not affect
		// the result.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(a.isFinishing());
	}
}
