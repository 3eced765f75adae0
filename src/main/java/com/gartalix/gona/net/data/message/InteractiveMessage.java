package com.gartalix.gona.net.data.message;

/** A comment or reply notice shown in the interactive message list. */
public class InteractiveMessage {

	private String avatarUrl;
	private String userName;
	private String replyToName;
	private String content;
	private String time;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getReplyToName() {
		return replyToName;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
