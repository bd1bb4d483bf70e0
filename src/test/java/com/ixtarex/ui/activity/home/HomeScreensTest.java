/*
 * Drives the work and order screens against the stub server, then checks both the UI and
 * server.store. The static helpers find a screen's pull-to-refresh list, count and build its data
 * rows around header and footer views, and confirm the latest dialog. Each test logs in first and
 * waits with waitFor, since the lists fill from asynchronous requests.
 */
package com.ixtarex.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtarex.R;
import com.ixtarex.ServerTest;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.OrderEnitity;
import com.ixtarex.data.enitity.WorkEnitity;
import com.ixtarex.ui.activity.order.OrderDetailActivity;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreensTest extends ServerTest {

	public static JsonObject row(List<JsonObject> list, String id) {
		// Returns the first object whose "id" string matches, or null. Every scanned object must
		// have an id, or the lambda throws.
		return list.stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
	}

	/** the list of a screen, or of the pager tab at index in it */
	static ListView list(FragmentActivity activity, int tab) {
		// A negative tab means the list sits in the activity's own layout. Otherwise it is in the
		// fragment at that position of the vp_order pager, which must already exist.
		View root = tab < 0 ? activity.getWindow().getDecorView() : activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + tab).getView();
		return ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	static int count(ListView list) {
		// Only data rows remain. For example, a count of 4 with one header and one footer gives 2.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** the row view the list's adapter makes for item i */
	static View item(ListView list, int i) {
		// Asks the adapter for a new row view, offset past the headers, with no view to reuse. Its
		// click listeners work even though the view is not on screen.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static void sure() {
		// Throws a NullPointerException if no dialog has been shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
	}

	@Test
	public void deletesAWork() throws Exception {
		login();
		WorkListActivity works = Robolectric.buildActivity(WorkListActivity.class).setup().get();
		ListView list = list(works, -1);
		waitFor(() -> count(list) == 1);
		// ll_detail opens the work detail screen, which gets the work as the serializable "work"
		// extra.
		item(list, 0).findViewById(R.id.ll_detail).performClick();
		Intent it = shadowOf(works).getNextStartedActivity();
		assertEquals("11", ((WorkEnitity) it.getSerializableExtra("work")).getId());
		WorkDetailActivity detail = Robolectric.buildActivity(WorkDetailActivity.class, it).setup().get();
		// On the detail screen, iv_add asks for deletion, and sure() confirms it.
		detail.findViewById(R.id.iv_add).performClick();
		sure();
		waitFor(detail::isFinishing);
		assertEquals(null, row(server.store.works, "11"));
		// Position 1 follows the single header view; after the deletion, work 12 takes the first
		// data row.
		waitFor(() -> ((WorkEnitity) list.getItemAtPosition(1)).getId().equals("12"));
	}

	@Test
	public void worksListHasNoNextPage() throws Exception {
		for (int i = 0; i < 12; i++) {
			// Twelve copies of work 12, with ids "900" to "9011", bring the list to fourteen works
			// together with the seed.
			JsonObject w = row(server.store.works, "12").deepCopy();
			w.addProperty("id", "90" + i);
			server.store.works.add(w);
		}
		login();
		WorkListActivity works = Robolectric.buildActivity(WorkListActivity.class).setup().get();
		waitFor(() -> works.getDataList().size() == 14);
		// 滑到底部：不分页的列表不再取一遍
		PullToRefreshListView ptr = (PullToRefreshListView) works.findViewById(R.id.pull_refresh_list);
		ListView lv = ptr.getRefreshableView();
		// end is the first footer position. Selecting the row before it and waiting until end is
		// visible puts the list at its bottom.
		int end = lv.getCount() - lv.getFooterViewsCount();
		lv.setSelection(end - 1);
		waitFor(() -> lv.getLastVisiblePosition() >= end);
		// Reports the scroll as settled so the pull-to-refresh list runs its end-of-list handling.
		ptr.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Leaves time for any second request to answer before the size is checked again.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(14, works.getDataList().size());
	}

	@Test
	public void publishesAWork() throws Exception {
		login();
		AppDataCache.getInstance().setCity("杭州");
		AppDataCache.getInstance().setLatitude(30.25);
		ActivityController<PublishActivity> screen = Robolectric.buildActivity(PublishActivity.class).setup();
		screen.get().findViewById(R.id.btn_send).performClick();
		// Sending before choosing a service is refused with this toast.
		assertEquals("请先选择至少一种服务方式", ShadowToast.getTextOfLatestToast());
		// pickPicture rebuilds the screen, so the rest of the test uses the returned instance.
		PublishActivity publish = pickPicture(screen, screen.get().findViewById(R.id.iv_add_pic));
		publish.findViewById(R.id.cb_daodian).performClick();
		int[] ids = {R.id.et_title, R.id.et_zuopin_price, R.id.et_dianmian_price, R.id.et_time, R.id.et_brief, R.id.et_hold_date};
		String[] values = {"波波头", "88", "128", "60", "清爽短发", "30"};
		// ids and values pair up by index and must be the same length.
		for (int i = 0; i < ids.length; i++) {
			((EditText) publish.findViewById(ids[i])).setText(values[i]);
		}
		publish.findViewById(R.id.btn_send).performClick();
		waitFor(publish::isFinishing);
		// The newly published work is expected first in the store.
		JsonObject work = server.store.works.get(0);
		assertEquals("波波头", work.get("works_title").getAsString());
		// Checking cb_daodian is what yields service_type 2.
		assertEquals("2", work.get("service_type").getAsString());
		assertEquals("杭州", work.get("city_name").getAsString());
		assertEquals(30.25, work.get("latitude").getAsDouble(), 0);
		// image_url names a file the server saved under its image directory.
		assertTrue(new File(server.store.imageDir, work.get("image_url").getAsString()).isFile());
	}

	@Test
	public void confirmsAndCancelsNewOrders() throws Exception {
		// Dated today before login, order 106 is one of the two waiting rows the list must show.
		row(server.store.orders, "106").addProperty("createdate", LocalDate.now().toString());
		login();
		NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
		ListView wait = list(activity, 0);
		waitFor(() -> count(wait) == 2);
		// btn_right confirms the first waiting row, order 101, which moves it to state 2.
		item(wait, 0).findViewById(R.id.btn_right).performClick();
		waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, row(server.store.orders, "101").get("order_state").getAsInt());
		waitFor(() -> count(wait) == 1);
		// btn_left on the remaining row cancels order 106 once the dialog is confirmed, setting
		// state 5.
		item(wait, 0).findViewById(R.id.btn_left).performClick();
		sure();
		waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, row(server.store.orders, "106").get("order_state").getAsInt());
		waitFor(() -> count(wait) == 0);
		// Tab 2 holds the cancelled orders, and its first row is order 103.
		ListView cancelled = list(activity, 2);
		item(cancelled, 0).findViewById(R.id.rl_detail).performClick();
		assertOpensOrder(activity, "103");
	}

	@Test
	public void finishedTaskRowOpensTheOrder() throws Exception {
		login();
		FinishTaskActivity activity = Robolectric.buildActivity(FinishTaskActivity.class).setup().get();
		ListView finished = list(activity, 1);
		waitFor(() -> count(finished) == 1);
		// Clicking at the header count selects the first data row of tab 1.
		finished.performItemClick(null, finished.getHeaderViewsCount(), 0);
		assertOpensOrder(activity, "105");
	}

	static void assertOpensOrder(Activity activity, String id) {
		// Consumes the last started intent, so each call checks a new start.
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(id, ((OrderEnitity) it.getSerializableExtra("order")).getId());
	}
}
