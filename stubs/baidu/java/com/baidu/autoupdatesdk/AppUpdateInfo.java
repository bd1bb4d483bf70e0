// Stand-in for the Baidu auto-update SDK's version info (the SDK can't be had here).
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
	private String appVersionName;
	private int appVersionCode;
	private String appUrl;

	public AppUpdateInfo(String appVersionName, int appVersionCode, String appUrl) {
		this.appVersionName = appVersionName;
		this.appVersionCode = appVersionCode;
		this.appUrl = appUrl;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public String getAppUrl() {
		return appUrl;
	}
}
