/*
 * Hosts MainOrderFragment after login and drives its ViewPager tabs. Pages are found through their
 * pager tags, and their data lists and list rows are read. The tests cover paging on the comment
 * tab and view recycling on the all-orders tab. They also check that confirming an order moves it
 * and switches the tab, and which detail buttons and complaints each tab's first row leads to.
 * show() must run before page(), detail() or the pager field are used.
 */
package com.ixtarex.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtarex.R;
import com.ixtarex.ServerTest;
import com.ixtarex.data.enitity.OrderEnitity;
import com.ixtarex.ui.activity.main.MainOrderFragment;
import com.ixtarex.ui.base.BaseNoTitleListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MainOrderFragment hosted in a plain FragmentActivity */
public class OrderTabsTest extends ServerTest {

	/**
	 * Set by show(). page() and detail() need it, so neither works before show().
	 */
	FragmentActivity host;
	ViewPager pager;

	/**
	 * Logs in, hosts the fragment and waits until the fragment for position 3 exists, so all four
	 * tab pages can be looked up.
	 */
	void show() throws Exception {
		login();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MainOrderFragment.newInstance()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		pager = (ViewPager) host.findViewById(R.id.vp_order);
		waitFor(() -> page(3) != null);
	}

	BaseNoTitleListFragment page(int i) {
		// The tag "android:switcher:<pager id>:<position>" is the one FragmentPagerAdapter gives
		// its pages. Returns null for a page not yet created.
		return (BaseNoTitleListFragment) host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + i);
	}

	/**
	 * Every element must be an OrderEnitity, otherwise the cast throws. The ids keep the list
	 * order.
	 */
	static List<String> ids(List<?> orders) {
		return orders.stream().map(o -> ((OrderEnitity) o).getId()).collect(Collectors.toList());
	}

	@Test
	public void commentTabListsConfirmedOrdersAndPages() throws Exception {
		JsonObject seed = OrderScreensTest.order("102");
		// Fourteen copies of order 102 get ids "900" to "9013". Together with 102 itself they make
		// 15 orders for barber 1 in state 2, and expected keeps their store order.
		for (int i = 0; i < 14; i++) {
			JsonObject o = seed.deepCopy();
			o.addProperty("id", "90" + i);
			server.store.orders.add(o);
		}
		List<String> expected = new ArrayList<String>();
		for (JsonObject o : server.store.orders) {
			if (o.get("barber_id").getAsString().equals("1") && o.get("order_state").getAsInt() == 2) {
				expected.add(o.get("id").getAsString());
			}
		}
		assertEquals(15, expected.size());
		show();
		host.findViewById(R.id.rb_comment).performClick();
		assertEquals(1, pager.getCurrentItem());
		OrderCommentFragment f = (OrderCommentFragment) page(1);
		// The first page holds 10 rows, so 15 orders need a second request for the remaining 5.
		waitFor(() -> f.getDataList().size() == 10);
		assertEquals(expected.subList(0, 10), ids(f.getDataList()));
		// 滑到底部：取第1页并接在后面
		PullToRefreshListView ptr = (PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list);
		ListView lv = ptr.getRefreshableView();
		// Selects the last data row, skipping the footer, so the list ends up scrolled to the
		// bottom.
		lv.setSelection(lv.getCount() - lv.getFooterViewsCount() - 1);
		waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1);
		// An idle scroll state with the last row visible makes the list load the next page. The
		// new rows are appended after the first 10.
		ptr.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> f.getDataList().size() == 15);
		assertEquals(expected, ids(f.getDataList()));
	}

	@Test
	public void confirmingMovesOrderToStateTwoAndSwitchesTab() throws Exception {
		show();
		OrderOrderFragment all = (OrderOrderFragment) page(0);
		// Tab 0 lists six orders, and 101 comes first.
		waitFor(() -> all.getDataList().size() == 6);
		assertEquals("101", ids(all.getDataList()).get(0));
		ListView lv = ((PullToRefreshListView) all.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		// 已预约的102绑在101（未确认）回收的行上：按钮回到投诉、评价
		View recycled = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, row, lv);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.btn_left).getVisibility());
		assertEquals("评价", ((Button) recycled.findViewById(R.id.btn_right)).getText().toString());
		// A fresh row is built for 101, because the previous one is now bound to 102.
		row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		row.findViewById(R.id.btn_right).performClick();
		Intent it = shadowOf(host).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, it).setup().get();
		detail.findViewById(R.id.btn_submit).performClick();
		waitFor(detail::isFinishing);
		// Confirming in the detail screen sets order 101 to state 2. The fragment then moves the
		// pager to tab 1 and checks rb_comment.
		assertEquals(2, OrderScreensTest.order("101").get("order_state").getAsInt());
		waitFor(() -> pager.getCurrentItem() == 1);
		assertTrue(((RadioButton) host.findViewById(R.id.rb_comment)).isChecked());
	}

	/** opens the detail of the first row of tab i */
	Activity detail(int i) throws Exception {
		ListView lv = ((PullToRefreshListView) page(i).getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Waits until there is at least one data row between the header and footer views before
		// clicking the first one.
		waitFor(() -> lv.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.rl_detail).performClick();
		return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	@Test
	public void confirmedOrderDetailOpensCommentAndComplaint() throws Exception {
		show();
		// The first row of tab 1 is order 102 with work "12", and both are passed on to the
		// comment and complaint screens.
		Activity a = detail(1);
		a.findViewById(R.id.btn_left).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderCommentActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("102", it.getStringExtra("orderId"));
		assertEquals("12", it.getStringExtra("workId"));
		a.findViewById(R.id.btn_right).performClick();
		it = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderComplainActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("102", it.getStringExtra("id"));
	}

	@Test
	public void otherOrderDetailShowsItsComplaint() throws Exception {
		// Copies the first stored complaint and points it at order 103 with new text. The detail
		// screen opened from tab 3's first row must then show that text.
		JsonObject c = server.store.complaints.get(0).deepCopy();
		c.addProperty("order_id", "103");
		c.addProperty("content", "顾客爽约未到");
		server.store.complaints.add(c);
		show();
		Activity a = detail(3);
		waitFor(() -> ((TextView) a.findViewById(R.id.tv_complain)).getText().toString().equals("顾客爽约未到"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_complain).getVisibility());
	}
}
