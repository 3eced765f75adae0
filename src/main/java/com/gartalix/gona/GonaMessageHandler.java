package com.gartalix.gona;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.ui.HandlerDispatcher;

public class GonaMessageHandler extends HandlerDispatcher {
	/**
	 * 0x1001 is 4097 and 0x1002 is 4098, matching the names.
	 */
	public static final int MESSAGE_4097 = 0x1001;
	public static final int MESSAGE_4098 = 0x1002;
	public GonaMessageHandler(Context context, Handler handler) {
		super(context, handler);
		this.context = context;
	}

	public void onTextReceived(String textContent) {

	}
}
