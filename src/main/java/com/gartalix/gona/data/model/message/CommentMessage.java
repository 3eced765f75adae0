package com.gartalix.gona.data.model.message;

import com.gartalix.gona.db.message.NotiMessage;

/**
 * A stored push message shown on the comment page of the message center.
 */
public class CommentMessage extends NotiMessage {

	public static CommentMessage fromMessage(NotiMessage msg) {
		return msg.copyTo(new CommentMessage());
	}
}
