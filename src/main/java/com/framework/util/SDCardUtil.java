/*
 * Returns true only when external storage is mounted read-write; a read-only mount gives false.
 */
package com.framework.util;

import android.os.Environment;

public class SDCardUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
