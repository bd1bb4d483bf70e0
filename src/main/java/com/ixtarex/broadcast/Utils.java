/*
 * Reads one application meta-data entry from the manifest through the package manager.
 */
package com.ixtarex.broadcast;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	/** a meta-data value of the application in the manifest, null when absent */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Bundle.getString also returns null for a value that is not a string, such as a
			// number the manifest stored as an int.
			return ai.metaData == null ? null : ai.metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
