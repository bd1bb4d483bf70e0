// Stand-in for the Easemob chat SDK's message (the SDK can't be had here): a text message only.
package com.easemob.chat;

public class EMMessage {
	private String from;
	private String to;
	private long msgTime;
	private String body;

	EMMessage(String from, String to, long msgTime, String body) {
		this.from = from;
		this.to = to;
		this.msgTime = msgTime;
		this.body = body;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	// 文字内容
	public String getBody() {
		// This stub gives the text as a String, unlike Easemob, whose getBody returns a message
		// body object to be cast to a text body.
		return body;
	}
}
