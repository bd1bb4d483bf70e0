/*
 * Tests the order detail, complaint and comment screens against the test server. order(id) looks
 * up a store row, which serves both as the source of an OrderEnitity extra and as the place where
 * later state changes are checked. The complaint and comment tests put a picture through the pick
 * flow, send the form and wait for the activity to finish. They then read the stored row and check
 * that the uploaded file exists in imageDir.
 */
package com.ixtarex.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtarex.R;
import com.ixtarex.ServerTest;
import com.ixtarex.data.enitity.OrderEnitity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderScreensTest extends ServerTest {

	/**
	 * Returns the first order row with this id and throws NoSuchElementException if there is none.
	 * OrderTabsTest uses it too, so it is static and package-visible.
	 */
	static JsonObject order(String id) {
		return server.store.orders.stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().get();
	}

	@Test
	public void finishedOrderShowsComplaintAndComment() throws Exception {
		// Order 105 is read from the store and converted with Gson into the OrderEnitity extra the
		// detail screen expects. No login is needed.
		Intent it = new Intent().putExtra("order", new Gson().fromJson(order("105"), OrderEnitity.class));
		Activity a;
		// 投诉和评论共用一块视图：服务器应答前（持有store锁）装上监听，记下先后显示过的文字
		Set<String> shown = new HashSet<String>();
		synchronized (server.store) {
			a = Robolectric.buildActivity(OrderDetailActivity.class, it).setup().get();
			((TextView) a.findViewById(R.id.tv_complain)).addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int st, int c, int af) {}
				// The complaint text and the comment text replace each other in tv_complain.
				// Checking only the final text would miss one of them, so every text shown is
				// recorded.
				public void onTextChanged(CharSequence s, int st, int b, int c) { shown.add(s.toString()); }
				public void afterTextChanged(Editable s) {}
			});
		}
		LinearLayout pics = (LinearLayout) a.findViewById(R.id.ll_pic);
		// Two pictures in ll_pic means both replies have arrived.
		waitFor(() -> pics.getChildCount() == 2);
		assertTrue(shown.contains("顾客迟到一小时") && shown.contains("剪得很满意"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_complain).getVisibility());
		assertEquals("已完成", ((TextView) a.findViewById(R.id.tv_status)).getText().toString());
	}

	@Test
	public void complaintWithPictureIsStored() throws Exception {
		login();
		Activity a = Robolectric.buildActivity(OrderComplainActivity.class, new Intent().putExtra("id", "104")).setup().get();
		a.findViewById(R.id.btn_send).performClick();
		assertEquals("请先填写投诉内容", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// 从相册选一张图
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(R.id.iv_add_pic).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		// The pick intent carries the output Uri. An 8x8 JPEG written to that path stands for the
		// chosen photo before RESULT_OK is delivered.
		Uri out = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(new File(out.getPath()))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, f);
		}
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());
		// The returned picture appears as one thumbnail before the form is sent.
		assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_pic)).getChildCount());
		((EditText) a.findViewById(R.id.et_content)).setText("顾客未到店");
		a.findViewById(R.id.btn_send).performClick();
		waitFor(a::isFinishing);
		assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
		JsonObject c = server.store.complaints.get(0);
		assertEquals("104", c.get("order_id").getAsString());
		assertEquals("顾客未到店", c.get("content").getAsString());
		assertTrue(new File(server.store.imageDir, c.get("upload_images_urls").getAsString()).isFile());
	}

	@Test
	public void commentIsStored() throws Exception {
		login();
		Intent it = new Intent().putExtra("orderId", "102").putExtra("workId", "12");
		ActivityController<OrderCommentActivity> screen = Robolectric.buildActivity(OrderCommentActivity.class, it).setup();
		screen.get().findViewById(R.id.btn_send).performClick();
		assertEquals("请先填写评价内容", ShadowToast.getTextOfLatestToast());
		// An empty comment is refused with a toast only, and no dialog is shown.
		assertNull(ShadowDialog.getLatestDialog());
		Activity a = pickPicture(screen, screen.get().findViewById(R.id.iv_add_pic));
		((EditText) a.findViewById(R.id.et_content)).setText("准时守约");
		((RatingBar) a.findViewById(R.id.rb_diamond)).setRating(4);
		a.findViewById(R.id.btn_send).performClick();
		waitFor(a::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		JsonObject c = server.store.comments.get(0);
		assertEquals("准时守约", c.get("evaluation").getAsString());
		// The rating bar's 4 is stored as diamonds 4, and the comment moves order 102 to state 4.
		assertEquals(4, c.get("diamonds").getAsInt());
		assertEquals("12", c.get("works_id").getAsString());
		assertTrue(new File(server.store.imageDir, c.get("evaluation_image_urls").getAsString()).isFile());
		assertEquals(4, order("102").get("order_state").getAsInt());
	}
}
