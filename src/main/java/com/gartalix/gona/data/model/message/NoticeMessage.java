package com.gartalix.gona.data.model.message;

import com.gartalix.gona.db.message.NotiMessage;

/**
 * A stored push message shown on the notice page of the message center.
 */
public class NoticeMessage extends NotiMessage {

	public static NoticeMessage fromMessage(NotiMessage msg) {
		NoticeMessage out = new NoticeMessage();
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
