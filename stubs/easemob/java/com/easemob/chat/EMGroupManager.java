// Stand-in for the Easemob chat SDK's group manager (the SDK can't be had here): the app uses no groups.
package com.easemob.chat;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}
}
