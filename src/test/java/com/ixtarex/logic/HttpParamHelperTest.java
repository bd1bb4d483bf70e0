/*
 * Pins the keys and values of the request tables HttpParamHelper builds, with AppDataCache as the
 * source of the logged-in user's id and phone.
 */
package com.ixtarex.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtarex.data.cache.AppDataCache;

import java.util.Collections;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpParamHelperTest {

	private final HttpParamHelper helper = HttpParamHelper.getInstance();

	@Test
	public void orderTablesDifferOnlyInTheStateKey() {
		AppDataCache.getInstance().setUserId("7");
		// The all-orders table keys the state as order_state0, and the page number and barber_id
		// go in as strings.
		Hashtable<String, Object> all = helper.getOrderOrderListDate(3, "0");
		assertEquals("0", all.get("order_state0"));
		assertFalse(all.containsKey("order_state"));
		assertEquals("3", all.get("pageNo"));
		assertEquals("7", all.get("barber_id"));
		Hashtable<String, Object> one = helper.getOrderListDate(3, "2");
		assertEquals("2", one.get("order_state"));
		assertFalse(one.containsKey("order_state0"));
	}

	@Test
	public void profileImageOnlyWhenNonEmpty() {
		AppDataCache.getInstance().setUserEnitity("{\"id\":\"7\",\"login_telephone_number\":\"13800000000\"}");
		// An empty picture string leaves base64ImageArray out of the table altogether.
		assertFalse(helper.getUpdateInfoRequestParm("n", "20", "a", "1", "2", "i", "").containsKey("base64ImageArray"));
		Hashtable<String, Object> withImage = helper.getUpdateInfoRequestParm("n", "20", "a", "1", "2", "i", "QUJD");
		assertEquals("QUJD", withImage.get("base64ImageArray"));
		assertEquals("13800000000", withImage.get("telephone_number"));
	}

	@Test
	public void registerTableSendsTheCodeAndThePasswordOnlyAsPassword() {
		Hashtable<String, Object> params = helper.getRegisterRequestParm("13800000000", "secret", "4321");
		assertEquals("4321", params.get("smsCode"));
		// The password value appears under exactly two keys, and the code travels separately as
		// smsCode.
		assertEquals(2, Collections.frequency(params.values(), "secret"));
	}

	@Test
	public void verifyTableSwapsCodeAndCard() {
		Hashtable<String, Object> params = helper.getSaveArtistVerifyRequestParm("name", "card", "code", "addr",
				"detail", "man", "phone", "img1", "img2");
		// The third argument lands in certification_number and the second in identity_number.
		assertEquals("code", params.get("certification_number"));
		assertEquals("card", params.get("identity_number"));
		assertEquals("man", params.get("supervisor_name"));
		assertEquals("img2", params.get("base64ImageArray2"));
		// barber_id is present even though no argument supplies it.
		assertTrue(params.containsKey("barber_id"));
	}
}
