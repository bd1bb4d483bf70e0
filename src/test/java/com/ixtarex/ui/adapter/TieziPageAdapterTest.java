/*
 * Builds TieziPageAdapter from a post list that HttpParseHelper parses out of a JSON reply, then
 * checks how one row lays the post's fields onto its views. It then renders a second post, which
 * has no pictures and no other fields, into the first row's view to check that reuse empties the
 * picture strip.
 */
package com.ixtarex.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtarex.R;
import com.ixtarex.logic.HttpParseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TieziPageAdapterTest {

	@Test
	public void rowShowsThePost() {
		// post_image_urls is comma-separated, so "a.jpg,b.jpg" should give two pictures in the
		// strip and "" none.
		TieziPageAdapter adapter = new TieziPageAdapter(RuntimeEnvironment.getApplication(),
				HttpParseHelper.getInstance().parseTieziList("{\"code\":0,\"data\":[{\"post_title\":\"新发型\",\"post_content\":\"短发\","
						+ "\"post_image_urls\":\"a.jpg,b.jpg\",\"evaluation_total_count\":3,\"praise_total_count\":12,\"createtime\":\"2024-05-10\"},"
						+ "{\"post_title\":\"无图\",\"post_image_urls\":\"\"}]}"));
		View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		// post_title is expected in tv_name and post_content in tv_title; the two counts come back
		// as decimal text.
		assertEquals("新发型", text(row, R.id.tv_name));
		assertEquals("2024-05-10", text(row, R.id.tv_time));
		assertEquals("短发", text(row, R.id.tv_title));
		assertEquals("3", text(row, R.id.tv_comment_num));
		assertEquals("12", text(row, R.id.tv_praise_num));
		// one picture each in the strip; a recycled row for a post without pictures hides it
		LinearLayout pictures = (LinearLayout) row.findViewById(R.id.ll_pic);
		assertEquals(View.VISIBLE, pictures.getVisibility());
		assertEquals(2, pictures.getChildCount());
		// Because row is passed as convertView, the checks on pictures below hold only if the
		// adapter fills that same view instead of inflating a new one.
		adapter.getView(1, row, new FrameLayout(RuntimeEnvironment.getApplication()));
		assertEquals(View.GONE, pictures.getVisibility());
		assertEquals(0, pictures.getChildCount());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
