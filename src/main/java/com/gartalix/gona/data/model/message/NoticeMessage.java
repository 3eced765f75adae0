package com.gartalix.gona.data.model.message;

import com.gartalix.gona.db.message.NotiMessage;

/**
 * A stored push message shown on the notice page of the message center.
 */
public class NoticeMessage extends NotiMessage {

	public static NoticeMessage fromMessage(NotiMessage msg) {
		return msg.copyTo(new NoticeMessage());
	}
}
