// Stand-in for the Baidu push SDK (can't be had here): sends nothing, keeps what it is given in static fields for tests to read.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {
	public static int loginType;
	public static String apiKey;
	public static int builderId;
	public static CustomPushNotificationBuilder builder;
	public static List<String> tags;

	public static void startWork(Context context, int loginValue, String key) {
		loginType = loginValue;
		apiKey = key;
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder notificationBuilder) {
		builderId = id;
		builder = notificationBuilder;
	}

	public static void setTags(Context context, List<String> tagList) {
		tags = tagList;
	}
}
