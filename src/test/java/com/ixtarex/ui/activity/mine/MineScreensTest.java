/*
 * Covers the "mine" screens. These are profile editing and head picture upload, the forced
 * service-category mode, withdrawal, shop and personal verification, the list screens and
 * complaints. Each test logs in, drives one screen with clicks and typed text, and uses waitFor to
 * wait for the server. It then checks server.store and AppDataCache. Picture steps go through
 * pickPicture and the stored file is looked up in server.store.imageDir. The helpers str, type and
 * assertRows keep the JSON reads, the typing and the list checks short.
 */
package com.ixtarex.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonObject;
import com.ixtarex.R;
import com.ixtarex.ServerTest;
import com.ixtarex.broadcast.BroadcastAction;
import com.ixtarex.data.cache.AppDataCache;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineScreensTest extends ServerTest {

	@Test
	public void profileSaveReachesServerAndCacheAfterTheChecks() throws Exception {
		login();
		MyInforActivity a = Robolectric.buildActivity(MyInforActivity.class).setup().get();
		EditText nick = (EditText) a.findViewById(R.id.et_nick), age = (EditText) a.findViewById(R.id.et_age);
		assertEquals("王美美", nick.getText().toString());
		// The fields stay locked until the first click on btn_send turns on edit mode.
		assertFalse(nick.isEnabled() || a.findViewById(R.id.et_brief).isEnabled());
		a.findViewById(R.id.btn_send).performClick(); // 编辑
		assertTrue(nick.isEnabled());
		age.setText("");
		nick.setText("");
		a.findViewById(R.id.btn_send).performClick();
		// Age and nickname are both empty, yet the toast asks for the age, so the age check runs
		// before the nickname check.
		assertEquals("请先填写年龄", ShadowToast.getTextOfLatestToast());
		age.setText("30");
		nick.setText("李美");
		// Checking service box 3 is what makes service_category "3" on the server and in the
		// cache.
		a.findViewById(R.id.cb_service_3).performClick();
		a.findViewById(R.id.btn_send).performClick();
		waitFor(() -> "资料修改成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject user = server.store.users.get(0);
		assertEquals("李美", str(user, "real_name"));
		assertEquals("30", str(user, "age"));
		assertEquals("3", str(user, "service_category"));
		AppDataCache cache = AppDataCache.getInstance();
		assertEquals("李美", cache.getUserEnitity().getReal_name());
		assertEquals("3", cache.getServiceCategory());
		assertEquals(30, cache.getAge());
		// The first broadcast sent after the save is UPDATE_INFO_SUCCESS, the one
		// MainMineFragmentTest uses to refresh the name.
		assertEquals(BroadcastAction.ACTION_UPDATE_INFO_SUCCESS, shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void headPictureFromTheAlbumIsUploaded() throws Exception {
		login();
		ActivityController<MyInforActivity> screen = Robolectric.buildActivity(MyInforActivity.class).setup();
		screen.get().findViewById(R.id.iv_user).performClick();
		// A click on the head image opens a dialog. pickPicture is given that dialog's photo
		// option to start the picking.
		pickPicture(screen, ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
		waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
		String head = str(server.store.users.get(0), "head_image_url");
		// The server keeps the upload in imageDir under the name it writes to head_image_url, and
		// the cache takes the same name.
		assertTrue(new File(server.store.imageDir, head).isFile());
		assertEquals(head, AppDataCache.getInstance().getUserEnitity().getHead_image_url());
	}

	@Test
	public void forcedCategoryModeRefusesBackUntilOneServiceIsSaved() throws Exception {
		login();
		// The cached category list "1,2" is set before the activity starts, so the forced mode
		// reads it during setup.
		AppDataCache.getInstance().setServiceCategory("1,2");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), MyInforActivity.class)
				.putExtra(MyInforActivity.CHOSEBY, MyInforActivity.CHOSEBYCHECKSC);
		MyInforActivity a = Robolectric.buildActivity(MyInforActivity.class, it).setup().get();
		assertEquals("完成", ((TextView) a.findViewById(R.id.btn_send)).getText().toString());
		// Returning true means the back key is consumed. The activity shows a toast and stays open
		// instead of finishing.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("请选择一个服务内容！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.iv_back).performClick();
		// iv_back is refused in the same way until a save succeeds. After that, the same click
		// finishes the activity.
		assertFalse(a.isFinishing());
		a.findViewById(R.id.cb_service_1).performClick();
		a.findViewById(R.id.btn_send).performClick();
		waitFor(() -> "资料修改成功".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.iv_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void withdrawMoreThanTheBalanceIsRefusedAndAValidOneRecorded() throws Exception {
		login();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		TextView money = (TextView) account.findViewById(R.id.tv_money);
		// The balance comes from the server after the screen opens, so the test waits for "500.0"
		// before opening the cash screen.
		waitFor(() -> "500.0".equals(money.getText().toString()));
		account.findViewById(R.id.tv_cash).performClick();
		TixianActivity a = Robolectric.buildActivity(TixianActivity.class, shadowOf(account).getNextStartedActivity())
				.setup().get();
		assertEquals("500.0", ((TextView) a.findViewById(R.id.tv_yue)).getText().toString());
		type(a, R.id.et_realname, "王美美");
		type(a, R.id.et_money, "600");
		a.findViewById(R.id.btn_cash).performClick();
		assertEquals("请先填写支付宝账号", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_alipay, "wmm@example.com");
		a.findViewById(R.id.btn_cash).performClick();
		// The checks run in order: the Alipay account is checked before the balance. An amount of
		// 600 against 500.0 is refused and the amount field is cleared.
		assertEquals("账户资金不足，请充值！", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) a.findViewById(R.id.et_money)).getText().toString());
		// A lone "." fails the amount format check, which shows its own toast.
		type(a, R.id.et_money, ".");
		a.findViewById(R.id.btn_cash).performClick();
		assertEquals("提现金额格式不正确", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_money, "100");
		a.findViewById(R.id.btn_cash).performClick();
		// A valid amount of 100 is sent, and the screen finishes only after the server has
		// recorded the withdrawal.
		waitFor(a::isFinishing);
		assertEquals(1, server.store.withdrawals.size());
		assertEquals(100.0, server.store.withdrawals.get(0).get("amount").getAsDouble(), 0);
		assertEquals("2", str(server.store.withdrawals.get(0), "item"));
		assertEquals("王美美", str(server.store.withdrawals.get(0), "real_name"));
		assertEquals("wmm@example.com", str(server.store.withdrawals.get(0), "alipay_account"));
	}

	@Test
	public void verificationIsSavedThenShownReadOnly() throws Exception {
		login();
		ActivityController<RenzhengShopActivity> shopScreen = Robolectric.buildActivity(RenzhengShopActivity.class).setup();
		// Setup starts a request with a dialog, and the fields are checked only after that dialog
		// is closed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shopScreen.get().findViewById(R.id.et_address).isEnabled());
		shopScreen.get().findViewById(R.id.btn_send).performClick();
		assertEquals("请先添加店铺图片", ShadowToast.getTextOfLatestToast());
		RenzhengShopActivity shop = pickPicture(shopScreen, shopScreen.get().findViewById(R.id.iv_add_pic));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		type(shop, R.id.et_address, "北京市朝阳区");
		type(shop, R.id.et_detail_address, "建国路1号");
		type(shop, R.id.et_man, "王店长");
		// A 10-digit supervisor phone is refused. The 11-digit one typed next is accepted.
		type(shop, R.id.et_phone, "1390000000");
		shop.findViewById(R.id.btn_send).performClick();
		assertEquals("监督电话格式不正确", ShadowToast.getTextOfLatestToast());
		type(shop, R.id.et_phone, "13900000001");
		// A valid shop form does not send anything yet. It starts RenzhengManActivity, which
		// submits the whole verification.
		shop.findViewById(R.id.btn_send).performClick();
		ActivityController<RenzhengManActivity> manScreen = Robolectric.buildActivity(RenzhengManActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup();
		assertTrue(manScreen.get().findViewById(R.id.btn_send).isShown());
		RenzhengManActivity man = pickPicture(manScreen, manScreen.get().findViewById(R.id.iv_add_pic));
		type(man, R.id.et_real_name, "王美美");
		type(man, R.id.et_card, "110101199001011234");
		type(man, R.id.et_code, "ZS001");
		man.findViewById(R.id.btn_send).performClick();
		waitFor(man::isFinishing);
		JsonObject v = server.store.verifies.get(0);
		// The verification is stored with status "1". When the shop screen opens again it shows
		// 审核中, with read-only fields and the one saved picture.
		assertEquals("1", str(v, "status"));
		assertEquals("13900000001", str(v, "supervisor_telphone_number"));
		assertEquals("ZS001", str(v, "certification_number"));
		assertTrue(new File(server.store.imageDir, str(v, "shop_image_urls")).exists());
		assertTrue(new File(server.store.imageDir, str(v, "certification_image_urls")).exists());

		RenzhengShopActivity again = Robolectric.buildActivity(RenzhengShopActivity.class).setup().get();
		TextView title = (TextView) again.findViewById(R.id.tv_title);
		waitFor(() -> "审核中".equals(title.getText().toString()));
		EditText address = (EditText) again.findViewById(R.id.et_address);
		assertEquals("北京市朝阳区", address.getText().toString());
		assertFalse(address.isEnabled());
		assertEquals(1, ((LinearLayout) again.findViewById(R.id.ll_pic)).getChildCount());
	}

	@Test
	public void eachListShowsTheServersRows() throws Exception {
		login();
		// Each call builds the screen and expects exactly these rows, in this order, in the given
		// view of each row.
		assertRows(MyJifenActivity.class, R.id.tv_item, "完成订单", "注册奖励");
		assertRows(MyMessageActivity.class, R.id.tv_title, "新订单提醒", "系统通知");
		assertRows(MypingjiaActivity.class, R.id.tv_zuopin, "剪得很满意", "手艺不错");
		ListAdapter money = assertRows(MoneyRecordActivity.class, R.id.tv_item, "充值", "提现");
		// Row 1 of the money record has the amount shown as "100.0元".
		assertEquals("100.0元", ((TextView) money.getView(1, null, null).findViewById(R.id.tv_amount)).getText().toString());
	}

	@Test
	public void complaintWithTextAndPictureIsStored() throws Exception {
		login();
		ActivityController<ComplainActivity> screen = Robolectric.buildActivity(ComplainActivity.class).setup();
		screen.get().findViewById(R.id.btn_send).performClick();
		assertEquals("请先填写投诉内容", ShadowToast.getTextOfLatestToast());
		ComplainActivity a = pickPicture(screen, screen.get().findViewById(R.id.iv_add_pic));
		type(a, R.id.et_content, "平台派单太少");
		a.findViewById(R.id.btn_send).performClick();
		waitFor(a::isFinishing);
		JsonObject f = server.store.feedback.get(0);
		// barber_id "1" matches the logged-in user row "1" used in MainHomeFragmentTest.
		assertEquals("1", str(f, "barber_id"));
		assertEquals("平台派单太少", str(f, "content"));
		assertTrue(new File(server.store.imageDir, str(f, "image_urls")).exists());
	}

	/**
	 * Throws a NullPointerException if the key is missing, so a field the server did not store
	 * fails the test at this point.
	 */
	private static String str(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Builds the screen and waits until the list has its wrapped adapter. It checks that the row
	 * count equals texts.length and that the view id of row i shows texts[i], then returns the
	 * adapter for further checks.
	 */
	private static ListAdapter assertRows(Class<? extends Activity> screen, int id, String... texts) throws Exception {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		ListView list = (ListView) a.findViewById(android.R.id.list);
		// The list's adapter is a WrapperListAdapter, and the real data adapter sits inside it.
		// Both must be present before rows are read, or the cast below fails.
		waitFor(() -> list.getAdapter() != null && ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter() != null);
		ListAdapter adapter = ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(texts.length, adapter.getCount());
		for (int i = 0; i < texts.length; i++) {
			assertEquals(texts[i], ((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return adapter;
	}
}
