// Stand-in for the Easemob chat SDK (can't be had here): accounts, the logged-in user and each user's
// conversations are held in memory; the static deliver(from, to, text) stands for a message coming over the network.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private static final Map<String, String> accounts = new HashMap<String, String>();
	private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private static long lastTime;
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void createAccountOnServer(String username, String password) throws EaseMobException {
		if (accounts.containsKey(username)) {
			throw new EaseMobException(-1015, "user already exist");
		}
		accounts.put(username, password);
	}

	/**
	 * This stub answers at once on the calling thread, unlike Easemob, which logs in over the
	 * network and calls back from another thread.
	 */
	public void login(String username, String password, EMCallBack callback) {
		if (password.equals(accounts.get(username))) {
			currentUser = username;
			callback.onSuccess();
		} else {
			callback.onError(-1005, "invalid user or password");
		}
	}

	// 会话都在内存里，无需加载
	public void loadAllConversations() {
	}

	public void logout(EMCallBack callback) {
		currentUser = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public String getCurrentUser() {
		return currentUser;
	}

	// 当前登录用户的会话，key 为对方用户名
	public Map<String, EMConversation> getAllConversations() {
		return of(currentUser);
	}

	// 网络的替身：from 发给 to 一条文字消息；消息时间严格递增
	public static void deliver(String from, String to, String text) {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		of(to).computeIfAbsent(from, EMConversation::new).add(new EMMessage(from, to, lastTime, text));
	}

	private static Map<String, EMConversation> of(String user) {
		return conversations.computeIfAbsent(user, k -> new HashMap<String, EMConversation>());
	}
}
