package com.ixtarex.ui.activity.chat.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.ixtarex.ui.activity.chat.db.UserDao;
import com.ixtarex.ui.activity.chat.domain.User;

import java.util.ArrayList;

/**
 * 环信帮助类基类，应用启动时创建并初始化，全局一个实例
 */
public class HXSDKHelper {
	private static HXSDKHelper me;
	protected Context appContext;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public void onInit(Context context) {
		appContext = context;
	}

	/**
	 * 退出聊天服务器，并清掉本地好友
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		new UserDao(appContext).saveContactList(new ArrayList<User>());
		EMChatManager.getInstance().logout(callback);
	}
}
