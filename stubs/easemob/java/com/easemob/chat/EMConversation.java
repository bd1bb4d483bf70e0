// Stand-in for the Easemob chat SDK's conversation (the SDK can't be had here): last message and unread count.
package com.easemob.chat;

public class EMConversation {
	private String userName;
	private EMMessage lastMessage;
	private int unreadMsgCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	void add(EMMessage message) {
		lastMessage = message;
		// The count only grows in this stub; Easemob can reset it once the conversation is read.
		unreadMsgCount++;
	}

	public String getUserName() {
		return userName;
	}

	public EMMessage getLastMessage() {
		return lastMessage;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}
}
