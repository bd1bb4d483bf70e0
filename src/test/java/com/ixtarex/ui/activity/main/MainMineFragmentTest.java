/*
 * Hosts MainMineFragment after login and checks three things. Its name and credit labels start
 * from the cached user. They refresh when the two update broadcasts arrive after the cache
 * changes. Each menu entry starts its matching activity.
 */
package com.ixtarex.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtarex.R;
import com.ixtarex.ServerTest;
import com.ixtarex.broadcast.BroadcastAction;
import com.ixtarex.data.cache.AppDataCache;
import com.ixtarex.data.enitity.UserEnitity;
import com.ixtarex.ui.activity.mine.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainMineFragmentTest extends ServerTest {

	@Test
	public void showsTheCachedArtistFollowsTheBroadcastsAndOpensEveryEntry() throws Exception {
		login();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MainMineFragment.newInstance()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// Both labels are kept from here on, because the broadcasts must update these same views
		// rather than rebuild them.
		TextView name = (TextView) host.findViewById(R.id.tv_name), jifen = (TextView) host.findViewById(R.id.tv_jifen);
		assertEquals("王美美", name.getText().toString());
		assertEquals("100积分", jifen.getText().toString());

		AppDataCache cache = AppDataCache.getInstance();
		UserEnitity user = cache.getUserEnitity();
		user.setReal_name("李美");
		// setUserEnitity takes a JSON string, so the edited user is serialised with Gson before it
		// is cached.
		cache.setUserEnitity(new Gson().toJson(user));
		host.sendBroadcast(new Intent(BroadcastAction.ACTION_UPDATE_INFO_SUCCESS));
		// Runs the queued main-looper work so the receiver has handled the broadcast before the
		// labels are checked.
		shadowOf(Looper.getMainLooper()).idle();
		cache.setCredits(110);
		host.sendBroadcast(new Intent(BroadcastAction.ACTION_UPDATE_INFO_JIFENG));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("李美", name.getText().toString());
		assertEquals("110积分", jifen.getText().toString());

		// entries and screens are parallel arrays: a click on entries[i] must start screens[i], so
		// both must keep the same order and length.
		int[] entries = { R.id.my_jifen, R.id.my_pingjia, R.id.my_message, R.id.mi_infor, R.id.mi_renzheng,
				R.id.mi_account, R.id.mi_member, R.id.mi_share, R.id.mi_tousu, R.id.mi_more };
		Class<?>[] screens = { MyJifenActivity.class, MypingjiaActivity.class, MyMessageActivity.class,
				MyInforActivity.class, RenzhengShopActivity.class, MyAccountActivity.class, MainTextActivity.class,
				RecommendActivity.class, ComplainActivity.class, MoreActivity.class };
		for (int i = 0; i < entries.length; i++) {
			host.findViewById(entries[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each loop pass sees only
			// the intent its own click started.
			Intent next = shadowOf(host).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Only the member entry is checked for an extra: it opens MainTextActivity with
			// content "5".
			if (entries[i] == R.id.mi_member) {
				assertEquals("5", next.getStringExtra("content"));
			}
		}
	}
}
