/*
 * Walks the app under Robolectric against ServerTest's stub server: the flash screen, a login with
 * the seeded credentials, then each of the main window's four tabs. next follows every started
 * intent into a new activity, and collect prints the visible texts of a tab's view tree. Every
 * step waits by draining the main looper.
 */
package com.ixtarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtarex.ui.activity.main.FlashActivity;
import com.ixtarex.ui.activity.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): Robolectric hosts the app as Android would. Starts FlashActivity,
 * logs the seeded artist in through the login screen and prints the texts each tab of the main
 * window shows. Not a test: surefire runs it only when named with -Dtest=Launcher.
 */
public class Launcher extends ServerTest {

	@Test
	public void start() throws Exception {
		Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		// Advances the looper clock three seconds so that the flash screen's delayed hand-over to
		// login runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity login = next(flash);
		((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
		((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		// The login answer arrives asynchronously, so next must not run before an activity has
		// started; otherwise it would read a null intent.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		MainActivity main = (MainActivity) next(login);
		for (int tab = 0; tab < 4; tab++) {
			main.switchTab(tab);
			// About one second in all: fifty 20 ms sleeps, each followed by draining the looper,
			// let the tab's loads post their results.
			for (int i = 0; i < 50; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			StringBuilder texts = new StringBuilder();
			// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
			// this tag picks the fragment of the current tab.
			collect(((FragmentActivity) main).getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + tab).getView(), texts);
			System.out.println("tab " + tab + ":" + texts);
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		System.out.println("-> " + intent.getComponent().getShortClassName());
		// Passing the same intent hands its extras to the new activity.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden or gone view cuts off its whole subtree, and a null view, such as a fragment
		// view not yet built, adds nothing.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText and Button are TextViews too. A visible TextView "A" adds " [A]", and an empty
		// one adds nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
