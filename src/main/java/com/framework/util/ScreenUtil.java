/*
 * Converts dips with the system density, rounding by adding 0.5 before truncation: 3 dip at
 * density 1.5 gives 4.5 + 0.5, so 5 pixels.
 */
package com.framework.util;

import android.content.res.Resources;

public class ScreenUtil {

	public static int dip2px(float dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
