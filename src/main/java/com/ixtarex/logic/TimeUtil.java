/*
 * Compares the year and the day of the year in the default time zone: 23:59 and 00:01 on the next
 * day are two minutes apart but give false.
 */
package com.ixtarex.logic;

import java.util.Calendar;

public class TimeUtil {

	/** true when both times fall on the same calendar day in the default time zone */
	public static boolean isSameDayOfMillis(long millis1, long millis2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(millis1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(millis2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
