/*
 * Holds string keys shared by the chat screens: ids for special list entries (robots, chat room,
 * new friends, groups) and message attribute names that mark robot message types and voice or
 * video calls.
 */
package com.ixtarex.ui.activity.chat;

public class Constant {
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    //聊天室
    public static final String CHAT_ROOM = "item_chatroom";
    
    /**
     * 新好友管理
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * 群聊管理器
     */
    public static final String GROUP_USERNAME = "item_groups";
	/**
	 * 消息是音频通话
	 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	/**
	 * 消息是视频通话
	 */
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
}
