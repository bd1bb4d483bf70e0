/*
 * Application entry point that records itself in a static field and initialises the image loader
 * with default settings and the chat helper. It also keeps the chat account's name and password in
 * a private preferences file.
 */
package com.ixtarex.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtarex.ui.activity.chat.DemoHXSDKHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class LituApplication extends Application {

	private static final String PREF_NAME = "litu_application";
	private static final String KEY_USER_NAME = "username";
	private static final String KEY_PASSWORD = "password";

	private static LituApplication sInstance;

	public static LituApplication getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so that the calls below and SdcardConfig can reach the instance; getInstance
		// returns null before onCreate runs.
		sInstance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new DemoHXSDKHelper().onInit(this);
	}

	private SharedPreferences getPreferences() {
		return getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** 聊天账号 */
	public void setUserName(String userName) {
		// commit writes synchronously on the calling thread; the getters return null when nothing
		// was saved.
		getPreferences().edit().putString(KEY_USER_NAME, userName).commit();
	}

	public String getUserName() {
		return getPreferences().getString(KEY_USER_NAME, null);
	}

	public void setPassword(String password) {
		getPreferences().edit().putString(KEY_PASSWORD, password).commit();
	}

	public String getPassword() {
		return getPreferences().getString(KEY_PASSWORD, null);
	}
}
