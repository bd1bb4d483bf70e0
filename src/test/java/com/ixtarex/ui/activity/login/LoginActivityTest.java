/*
 * Checks LoginActivity against the stub server. The seeded credentials lead to MainActivity with
 * the user cached, while an empty or a wrong password keeps the screen open.
 */
package com.ixtarex.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixtarex.R;
import com.ixtarex.ServerTest;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTest {

	/**
	 * Types both fields, taps login and returns at once; callers wait for the outcome themselves.
	 */
	private LoginActivity login(String phone, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		return activity;
	}

	@Test
	public void rightPasswordOpensTheMainWindowWithTheUserCached() throws Exception {
		LoginActivity activity = login(PHONE, PASSWORD);
		waitFor(() -> activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The seeded account carries user id "1".
		assertEquals("1", AppDataCache.getInstance().getUserId());
		assertEquals(PHONE, AppDataCache.getInstance().getUserEnitity().getLogin_telephone_number());
	}

	@Test
	public void emptyFieldOrWrongPasswordIsRefused() throws Exception {
		LoginActivity activity = login(PHONE, "");
		// Read right after the click, with no waiting, so this refusal does not depend on the
		// server.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_password)).setText("000000");
		activity.findViewById(R.id.btn_login).performClick();
		// A wrong password needs the server's answer, hence the wait.
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Nothing is started after the refusal.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
