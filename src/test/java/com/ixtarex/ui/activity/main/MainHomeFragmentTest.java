/*
 * Drives the home fragment against the test server and checks what it shows and stores. Each test
 * calls host() to put a fresh MainHomeFragment into a bare FragmentActivity. It then clicks views
 * or types into them, waits with waitFor for the asynchronous replies, and compares toasts,
 * labels, AppDataCache and the rows in server.store. The sign-in test continues into
 * MyInforActivity to show that a profile save keeps the credits the sign-in added. The two city
 * tests set the city by different routes: a shadow Geocoder answer plus a simulated location fix,
 * or a row clicked in SelectCityActivity.
 */
package com.ixtarex.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixtarex.ui.activity.home.HomeScreensTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarex.R;
import com.ixtarex.ServerTest;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.CityEnitity;
import com.ixtarex.logic.LocationTask;
import com.ixtarex.ui.activity.mine.MyInforActivity;
import com.ixtarex.ui.activity.mine.RecommendActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainHomeFragmentTest extends ServerTest {

	/**
	 * Root content view of the most recently hosted activity. Every call to host() replaces it, so
	 * text() and findViewById always read the newest fragment.
	 */
	private View home;

	private void host() {
		// Builds a new activity on each call, so calling host() twice in one test shows the state
		// the fragment reloads rather than state left on the old views.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, MainHomeFragment.newInstance()).commit();
		// Runs the commit at once so the fragment's views exist before the next line looks them
		// up. Without it, home would hold an empty container.
		activity.getSupportFragmentManager().executePendingTransactions();
		home = activity.findViewById(android.R.id.content);
	}

	/**
	 * Reads a label under home. An id that is missing or not a TextView fails here with an
	 * exception instead of returning an empty string.
	 */
	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void signsOnceADay() throws Exception {
		login();
		host();
		// The broadcast label must hold the title twice in a row, so the condition compares
		// against title + title.
		String title = "春季新人注册送100积分        完成订单即可获得积分奖励        ";
		waitFor(() -> text(R.id.tv_broadcast).equals(title + title));
		assertEquals("王美美", text(R.id.tv_name));
		TextView sign = (TextView) home.findViewById(R.id.tv_qiandao);
		sign.performClick();
		// The button turns disabled only after the server answers, so the test waits for that
		// before reading the label and the toast.
		waitFor(() -> !sign.isEnabled());
		assertEquals("已签到", sign.getText().toString());
		assertEquals("签到成功,获得积分10", ShadowToast.getTextOfLatestToast());
		// 110 is the 100 credits shown right after login in MainMineFragmentTest plus the 10 this
		// sign-in adds. The store row for user "1" must agree.
		assertEquals("110积分", text(R.id.tv_jifen));
		assertEquals(110, row(server.store.users, "1").get("credits").getAsInt());
		// 签到后保存资料，积分仍是签到后的
		MyInforActivity infor = Robolectric.buildActivity(MyInforActivity.class).setup().get();
		// The first click on btn_send switches the profile into edit mode, and the second click
		// saves it.
		infor.findViewById(R.id.btn_send).performClick(); // 编辑
		infor.findViewById(R.id.btn_send).performClick();
		waitFor(() -> "资料修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(110, AppDataCache.getInstance().getCredits());
		// 重新打开首页仍是已签到
		host();
		// The rehosted fragment gets the signed-in state again, so the button starts disabled
		// without any click.
		assertFalse(home.findViewById(R.id.tv_qiandao).isEnabled());
	}

	@Test
	public void verifiesAnOrderCode() throws Exception {
		login();
		host();
		EditText code = (EditText) home.findViewById(R.id.et_code);
		home.findViewById(R.id.btn_verify).performClick();
		// An empty code is refused locally with a toast before any request is sent.
		assertEquals("请先填写验证码", ShadowToast.getTextOfLatestToast());
		code.setText("222222");
		home.findViewById(R.id.btn_verify).performClick();
		waitFor(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", code.getText().toString());
		// A successful check on code "222222" moves order "102" to state 3 in the store, and the
		// field is cleared.
		assertEquals("3", row(server.store.orders, "102").get("order_state").getAsString());
	}

	@Test
	public void locationFillsTheCity() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Address address = new Address(Locale.CHINA);
		address.setLocality("杭州市");
		// 替身的地址查询结果设在LocationTask自己的Geocoder上
		Field field = LocationTask.class.getDeclaredField("sLocationTask");
		field.setAccessible(true);
		field.set(null, null);
		field = LocationTask.class.getDeclaredField("mGeocoder");
		field.setAccessible(true);
		Geocoder geocoder = (Geocoder) field.get(LocationTask.getInstance(app));
		// From now on, every reverse lookup on that Geocoder returns only this address with
		// locality 杭州市.
		shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
		host();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(30.25);
		location.setLongitude(120.17);
		// Delivers the fix to the listeners registered on the shadow LocationManager. The test
		// then waits for the reverse lookup to reach the label.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		waitFor(() -> text(R.id.tv_location).equals("杭州市"));
		assertEquals("杭州市", AppDataCache.getInstance().getCity());
		// The latitude is stored exactly as 30.25, so a delta of 0 is used.
		assertEquals(30.25, AppDataCache.getInstance().getLatitude(), 0);
	}

	@Test
	public void chosenCityReachesTheHomeLabel() throws Exception {
		// No login is needed here, because choosing a city only touches the cache and the labels.
		host();
		home.findViewById(R.id.tv_select_city).performClick();
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), it.getComponent().getClassName());
		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, it).setup().get();
		ListView list = (ListView) select.findViewById(R.id.lv_city);
		// Jumping to letter S scrolls the list. The wait below succeeds once the first visible
		// row's nameSort is "S".
		select.onTouchingLetterChanged("S");
		waitFor(() -> "S".equals(((CityEnitity) list.getItemAtPosition(list.getFirstVisiblePosition())).getNameSort()));
		int top = list.getFirstVisiblePosition();
		String city = ((CityEnitity) list.getItemAtPosition(top)).getCityName();
		// getChildAt(0) is the view of the first visible position, so the view, position and id
		// all point at the same row, top.
		list.performItemClick(list.getChildAt(0), top, top);
		// The choice travels back to the home fragment's tv_location and into AppDataCache, and
		// the selection screen finishes.
		waitFor(() -> text(R.id.tv_location).equals(city));
		assertEquals(city, AppDataCache.getInstance().getCity());
		assertTrue(select.isFinishing());
	}

	@Test
	public void recommendGivesACode() throws Exception {
		login();
		host();
		home.findViewById(R.id.rl_tuijian).performClick();
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, it).setup().get();
		EditText phone = (EditText) activity.findViewById(R.id.et_phone);
		// A 7-digit number fails the phone check, so the toast appears at once and nothing is
		// stored.
		phone.setText("1390000");
		activity.findViewById(R.id.btn_send).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		phone.setText("13912345678");
		activity.findViewById(R.id.btn_send).performClick();
		// The code the server creates is read from the store, and the screen must show text that
		// ends with that code.
		waitFor(() -> server.store.recommends.size() == 1);
		String code = server.store.recommends.get(0).get("recommandation_code").getAsString();
		waitFor(() -> ((TextView) activity.findViewById(R.id.tv_code)).getText().toString().endsWith(code));
	}
}
