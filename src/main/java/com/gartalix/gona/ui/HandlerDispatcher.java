/*
 * Base for classes that turn results into Message objects for a Handler. Every send method funnels
 * into sendMessageWithBody, which fills what, arg1, arg2 and obj and posts the message to the
 * handler's queue. With a null handler, every message is dropped without error.
 */
package com.gartalix.gona.ui;

import android.content.Context;
import android.os.Handler;

/**
 *
 * 基于Handler消息处理的调度器基类。
 * 
 */
public abstract class HandlerDispatcher {

	public Handler handler;
	public Context context;

	public HandlerDispatcher(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	public void sendMessage(int msgId, Object data) {
		sendMessageWithBody(msgId, 0, 0, data);
	}

	public void sendEmptyMessage(int msgId) {
		sendMessage(msgId, null);
	}

	protected void sendMessageArgs(int msgId, int arg1, int arg2) {
		sendMessageWithBody(msgId, arg1, arg2, null);
	}

	public void sendMessageWithBody(int msgId, int arg1, int arg2, Object data) {
		if (handler != null) {
			handler.obtainMessage(msgId, arg1, arg2, data).sendToTarget();
		}
	}
	
}
