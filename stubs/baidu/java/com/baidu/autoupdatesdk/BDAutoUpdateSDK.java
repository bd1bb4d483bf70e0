// Stand-in for the Baidu auto-update SDK (can't be had here): publish(info) stands for the store's release;
// cpUpdateCheck answers, on the calling thread, with the last published version when it is newer than the installed one, else null.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class BDAutoUpdateSDK {
	private static AppUpdateInfo published;

	public static void publish(AppUpdateInfo info) {
		published = info;
	}

	public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
		int installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		callback.onCheckUpdateCallback(published != null && published.getAppVersionCode() > installed ? published : null, null);
	}
}
