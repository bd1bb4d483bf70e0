/*
 * Keeps the contact map in memory. It is loaded from UserDao on first use and cleared on logout,
 * so the next read goes to the database again.
 */
package com.ixtarex.ui.activity.chat;

import com.easemob.EMCallBack;
import com.ixtarex.ui.activity.chat.controller.HXSDKHelper;
import com.ixtarex.ui.activity.chat.db.UserDao;
import com.ixtarex.ui.activity.chat.domain.User;

import java.util.Map;

/**
 * 本应用的环信帮助类，持有好友列表
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	private Map<String, User> contactList;

	public static DemoHXSDKHelper getInstance() {
		// The cast fails unless the base singleton is a DemoHXSDKHelper.
		return (DemoHXSDKHelper) HXSDKHelper.getInstance();
	}

	public void setContactList(Map<String, User> contactList) {
		// Replaces the cached map only; nothing is written to the database.
		this.contactList = contactList;
	}

	/**
	 * 好友列表，内存中没有时从db读取
	 */
	public Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	@Override
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		contactList = null;
		super.logout(unbindDeviceToken, callback);
	}
}
