package com.gartalix.gona.data.model.message;

import com.gartalix.gona.db.message.NotiMessage;

/**
 * A stored push message shown on the comment page of the message center.
 */
public class CommentMessage extends NotiMessage {

	public static CommentMessage fromMessage(NotiMessage msg) {
		CommentMessage out = new CommentMessage();
		out.rowId = msg.getRowId();
		out.status = msg.getStatus();
		out.message = msg.getMessage();
		out.bizType = msg.getBizType();
		out.bizSubType = msg.getBizSubType();
		out.outId = msg.getOutId();
		out.messageId = msg.getMessageId();
		out.createTime = msg.getCreateTime();
		out.data = msg.getData();
		return out;
	}
}
