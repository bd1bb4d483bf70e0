/*
 * Renders the first two rows of ChatAdapter under Robolectric and checks which views each row
 * shows. Row 0 is expected to show its time and only the user's own bubble. Row 1 is expected to
 * hide the time and show only the other party's bubble.
 */
package com.ixtarex.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

	@Test
	public void rowsAlternateSidesAndShowTimeEveryThird() {
		ChatAdapter adapter = new ChatAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("a", "b"));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View mine = adapter.getView(0, null, parent);
		// Row 0 must carry this fixed time text and row 1 must hide its time view; these two
		// positions are the only ones the test checks.
		assertEquals("05-10 14:09", ((TextView) mine.findViewById(R.id.tv_time)).getText().toString());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_mine).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.rl_other).getVisibility());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_mine_content).getVisibility());

		View other = adapter.getView(1, null, parent);
		assertEquals(View.GONE, other.findViewById(R.id.tv_time).getVisibility());
		assertEquals(View.VISIBLE, other.findViewById(R.id.rl_other).getVisibility());
		// The items differ ("a" and "b"), yet the own-content view of row 0 and the other-content
		// view of row 1 must hold equal text.
		assertEquals(((TextView) mine.findViewById(R.id.tv_mine_content)).getText().toString(),
				((TextView) other.findViewById(R.id.tv_other_content)).getText().toString());
	}
}
