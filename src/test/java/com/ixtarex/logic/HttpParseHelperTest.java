/*
 * Pins how HttpParseHelper handles lists, nested comment data and broken or empty answers, parsing
 * literal JSON strings with no network involved.
 */
package com.ixtarex.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixtarex.data.enitity.MyCommentEnitity;
import com.ixtarex.data.enitity.OrderEnitity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpParseHelperTest {

	private final HttpParseHelper helper = HttpParseHelper.getInstance();

	@Test
	public void listKeepsEntriesBeforeABadOne() {
		List<OrderEnitity> orders = helper.parseOrderList(
				"{\"code\":0,\"data\":[{\"id\":\"1\"},{\"id\":\"2\"},5,{\"id\":\"4\"}]}");
		// The non-object 5 stops parsing: the two entries before it stay, and the one after it is
		// dropped.
		assertEquals(2, orders.size());
		assertEquals("2", orders.get(1).getId());
		assertEquals(0, helper.parseWorkList("not json").size());
	}

	@Test
	public void commentsComeFromCompositeData() {
		// Only the entries under composite_data[0].data come back; the top-level data array is
		// ignored.
		List<MyCommentEnitity> comments = helper.parseMyCommentList(
				"{\"data\":[{\"evaluation\":\"top\"}],\"composite_data\":[{\"data\":[{\"evaluation\":\"a\"},{\"evaluation\":\"b\"}]}]}");
		assertEquals(2, comments.size());
		assertEquals("b", comments.get(1).getEvaluation());
	}

	@Test
	public void emptyOrBadAnswersGiveTheDocumentedDefaults() {
		// Missing data and null input both give null here, while parseVersion still returns an
		// object in the same cases.
		assertNull(helper.parseRenzheng("{\"code\":0}"));
		assertNull(helper.parseRenzheng(null));
		assertNotNull(helper.parseVersion("{\"data\":[]}"));
		assertNotNull(helper.parseVersion(null));
		assertEquals(0, helper.parseCredit("<html>"));
		assertEquals(12, helper.parseCredit("{\"credits\":12}"));
		assertEquals("", helper.parseSmsCode("{\"data\":[]}"));
	}
}
