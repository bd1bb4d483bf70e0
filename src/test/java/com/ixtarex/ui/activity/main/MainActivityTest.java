/*
 * Exercises MainActivity after a server login. It covers the chat account derived from the cached
 * phone, tab switching, the double back press, the broadcast receivers of rebuilt tab views, the
 * update dialog fed by BDAutoUpdateSDK.publish, and the dialog for a multi-valued service
 * category. start logs in, overrides the cached phone and builds the activity, and withdrawUpdate
 * clears any published update after each test.
 */
package com.ixtarex.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.ixtarex.R;
import com.ixtarex.ServerTest;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.ui.activity.chat.DemoHXSDKHelper;
import com.ixtarex.ui.activity.chat.db.UserDao;
import com.ixtarex.ui.activity.mine.MyInforActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends ServerTest {

	/**
	 * Gives each start a new phone number within the JVM, since chat accounts outlive a single
	 * test.
	 */
	private static int sPhone = 0;

	private MainActivity start(String phone) throws Exception {
		login();
		// Set after login, so the chat account name, "hxyh" plus the phone, follows this number.
		AppDataCache.getInstance().setPhone(phone);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void withdrawUpdate() {
		// Without this, a published update would show its dialog in later tests.
		BDAutoUpdateSDK.publish(null);
	}

	@Test
	public void chatStartRegistersLogsInAndStoresTheSpecialContacts() throws Exception {
		String phone = "1570000" + (sPhone++);
		start(phone);
		waitFor(() -> ("hxyh" + phone).equals(EMChatManager.getInstance().getCurrentUser()));
		// The three special contacts end up both in the helper's memory and in the UserDao
		// database.
		assertEquals(3, DemoHXSDKHelper.getInstance().getContactList().size());
		assertEquals(3, new UserDao(RuntimeEnvironment.getApplication()).getContactList().size());
		// Logging out lets the second start log in afresh.
		EMChatManager.getInstance().logout(null);

		// an account that exists already (-1015) counts as registered
		String existing = "1580000" + (sPhone++);
		EMChatManager.getInstance().createAccountOnServer("hxyh" + existing, "123456");
		start(existing);
		waitFor(() -> ("hxyh" + existing).equals(EMChatManager.getInstance().getCurrentUser()));
	}

	@Test
	public void tabsSwitchAndBackTwiceExits() throws Exception {
		MainActivity main = start(PHONE);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
		// the orders tab has a tab bar with the same ids: take the main window's own
		ViewGroup bar = (ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(1);
		assertEquals(0, pager.getCurrentItem());
		// 窗口打开后才到的消息，选中消息页就显示
		String me = "hxyh" + PHONE, amy = "amy" + System.nanoTime();
		waitFor(() -> me.equals(EMChatManager.getInstance().getCurrentUser()));
		EMChatManager.deliver(amy, me, "早上好");
		// The pages run 0 main, 1 chat, 2 orders and 3 mine, as the radio buttons select them.
		bar.findViewById(R.id.rb_chat).performClick();
		assertEquals(1, pager.getCurrentItem());
		ListView chats = (ListView) main.findViewById(R.id.lv_chat_history);
		assertEquals(amy, ((EMConversation) chats.getItemAtPosition(0)).getUserName());
		bar.findViewById(R.id.rb_order).performClick();
		assertEquals(2, pager.getCurrentItem());
		bar.findViewById(R.id.rb_mine).performClick();
		assertEquals(3, pager.getCurrentItem());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only arms the exit; the second one finishes the window.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void rebuiltTabViewsKeepOneReceiverEach() throws Exception {
		MainActivity main = start(PHONE);
		// Registered receivers are counted after start, before any tab view is rebuilt.
		int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		FragmentManager fm = main.getSupportFragmentManager();
		// the orders and mine tabs
		for (int page : new int[] {2, 3}) {
			Fragment tab = fm.findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + page);
			// Detaching and reattaching destroys and recreates the fragment's view. An unchanged
			// count afterwards means each view unregisters what it registered.
			fm.beginTransaction().detach(tab).commit();
			fm.executePendingTransactions();
			fm.beginTransaction().attach(tab).commit();
			fm.executePendingTransactions();
		}
		assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void newerVersionShowsTheUpdateDialog() throws Exception {
		// The published version, 2.0, is what the dialog message quotes.
		BDAutoUpdateSDK.publish(new AppUpdateInfo("2.0", 2, "http://127.0.0.1/app.apk"));
		MainActivity main = start(PHONE);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本2.0,马上更新？", ((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString());
		// Confirming opens the download address through an ACTION_VIEW intent.
		dialog.findViewById(R.id.dialog_btn_sure).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/app.apk", view.getDataString());
	}

	@Test
	public void serviceCategoryOfSeveralKindsAsksForTheProfile() throws Exception {
		login();
		// Set between login and building the activity. The comma-separated value makes the dialog
		// appear during start, since it is read without waitFor.
		AppDataCache.getInstance().setServiceCategory("1,2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您的服务内容异常，请重新选择！",
				((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString());
		dialog.findViewById(R.id.dialog_btn_sure).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MyInforActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("chosebychecksc", next.getStringExtra("choseby"));
	}
}
