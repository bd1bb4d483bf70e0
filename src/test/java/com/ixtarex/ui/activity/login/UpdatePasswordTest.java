/*
 * Walks the two-step password change against the stub server. Step one sends a code and checks it,
 * and step two sets the new password. loginAnswer then confirms on the server that only the new
 * password logs in.
 */
package com.ixtarex.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.framework.network.AsyncHttpTask;
import com.framework.network.HttpError;
import com.framework.network.HttpHandler;
import com.ixtarex.R;
import com.ixtarex.ServerTest;
import com.ixtarex.app.Config;
import com.ixtarex.logic.HttpParamHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UpdatePasswordTest extends ServerTest {

	@Test
	public void codeIsCheckedThenTheNewPasswordLogsIn() throws Exception {
		login();
		UpdatePassword1Activity a = Robolectric.buildActivity(UpdatePassword1Activity.class).setup().get();
		EditText code = (EditText) a.findViewById(R.id.et_code);
		// The phone field is prefilled with the logged-in account's number.
		assertEquals(PHONE, ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
		a.findViewById(R.id.btn_next).performClick();
		assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btn_code).performClick();
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The stub server keeps the code it sent for each phone number, so the test can read it.
		String sent = server.store.codes.get(PHONE);
		// Appending a digit turns the sent code into a wrong one.
		code.setText(sent + "0");
		a.findViewById(R.id.btn_next).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		code.setText(sent);
		// 收码后改了手机号：第二步仍拿到收码的手机号
		((EditText) a.findViewById(R.id.et_phone)).setText("13900000000");
		a.findViewById(R.id.btn_next).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PHONE, next.getStringExtra("phone"));

		UpdatePassword2Activity b = Robolectric.buildActivity(UpdatePassword2Activity.class, next).setup().get();
		((EditText) b.findViewById(R.id.et_new_password)).setText("abc123");
		((EditText) b.findViewById(R.id.et_sure_password)).setText("abc124");
		b.findViewById(R.id.btn_send).performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		((EditText) b.findViewById(R.id.et_sure_password)).setText("abc123");
		b.findViewById(R.id.btn_send).performClick();
		waitFor(b::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// With the new password, the login answer holds the seeded account's profile; with the old
		// one, it holds the wrong-password message.
		assertTrue(loginAnswer("abc123").contains("王美美"));
		assertTrue(loginAnswer(PASSWORD).contains("密码错误"));
	}

	/**
	 * Sends the same request as ServerTest.login but returns the raw answer body and leaves
	 * AppDataCache unchanged, so a refused login can be inspected.
	 */
	private static String loginAnswer(String password) throws Exception {
		final String[] body = new String[1];
		AsyncHttpTask.post(Config.LOGIN, HttpParamHelper.getInstance().getLoginRequestParm(PHONE, password),
				new HttpHandler<String>("", String.class) {
					@Override
					public void onFinish(String data, HttpError error) {
						body[0] = data;
					}
				}, false, false, true);
		waitFor(() -> body[0] != null);
		return body[0];
	}
}
