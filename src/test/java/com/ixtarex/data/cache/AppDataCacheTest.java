/*
 * Checks that AppDataCache keeps the sign flag and the UserDataCache and ActivityDataCache entries
 * per user. Loading another user id hides them, an empty entity string leaves the current user in
 * place, and returning to the first id brings its values back.
 */
package com.ixtarex.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDataCacheTest {

	@Test
	public void userSwitchMovesEveryPerUserKey() {
		AppDataCache cache = AppDataCache.getInstance();
		cache.setUserEnitity("{\"id\":\"7\",\"credits\":30,\"service_category\":\"2\",\"real_name\":\"王\",\"age\":25,"
				+ "\"login_telephone_number\":\"13800000000\",\"introduction\":\"hi\",\"sex\":1,\"address\":\"路\"}");
		assertEquals("7", cache.getUserId());
		assertEquals(30, cache.getCredits());
		assertEquals("2", cache.getServiceCategory());
		assertEquals("13800000000", cache.getPhone());
		assertEquals(25, cache.getAge());
		cache.setIsSign(true);
		UserDataCache.getInstance().saveUserData("orders", "a");
		ActivityDataCache.getInstance().saveAvtivityData(AppDataCacheTest.class, "b");

		// A different id, with every other field missing, is enough to switch the per-user keys.
		cache.setUserEnitity("{\"id\":\"8\"}");
		assertFalse(cache.getIsSign());
		assertEquals("", UserDataCache.getInstance().getUserData("orders"));
		assertEquals("", ActivityDataCache.getInstance().getActivityData(AppDataCacheTest.class));

		// The empty string does not replace the user, since id 8 remains.
		cache.setUserEnitity("");
		assertEquals("8", cache.getUserId());
		cache.setUserEnitity("{\"id\":\"7\"}");
		assertTrue(cache.getIsSign());
		assertEquals("a", UserDataCache.getInstance().getUserData("orders"));
		assertEquals("b", ActivityDataCache.getInstance().getActivityData(AppDataCacheTest.class));
	}
}
