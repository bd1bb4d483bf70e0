/*
 * Logs a fresh account into the chat client and delivers three messages to it. It then opens
 * ChatListActivity and checks the rows: conversations appear newest first, and the
 * NEW_FRIENDS_USERNAME conversation is left out.
 */
package com.ixtarex.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.ixtarex.R;
import com.ixtarex.ui.activity.chat.activity.ChatListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

	@Test
	public void listsTheUsersConversationsNewestFirst() throws Exception {
		// 替身的账号和会话在测试之间保留，所以名字各不相同
		String me = "hxyh" + System.nanoTime(), amy = "amy" + me, bob = "bob" + me;
		EMChatManager.getInstance().createAccountOnServer(me, "123456");
		// A failed login throws an AssertionError from the callback.
		EMChatManager.getInstance().login(me, "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}

			public void onProgress(int progress, String status) {
			}
		});
		EMChatManager.deliver(amy, me, "早上好");
		// Delivered between the two users' messages, yet it must not show, because the list ends
		// with only two rows.
		EMChatManager.deliver(Constant.NEW_FRIENDS_USERNAME, me, "通知");
		EMChatManager.deliver(bob, me, "明天有空吗");

		ChatListActivity activity = Robolectric.buildActivity(ChatListActivity.class).setup().get();
		// Drains posted work so the adapter has laid out its rows.
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) activity.findViewById(R.id.lv_chat_history);
		// getChildCount counts laid-out row views, here both rows.
		assertEquals(2, list.getChildCount());
		assertRow(list.getChildAt(0), bob, "明天有空吗");
		assertRow(list.getChildAt(1), amy, "早上好");
	}

	private void assertRow(View row, String name, String message) {
		assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(message, ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
	}
}
