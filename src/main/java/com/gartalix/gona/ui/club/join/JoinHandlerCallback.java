/*
 * Routes the presenter's messages for one join button to its listener: one what-code goes to
 * onJoinResult with the response, the other to onJoinError with arg1 and the message text.
 */
package com.gartalix.gona.ui.club.join;

import android.os.Handler;
import android.os.Message;

import com.gartalix.gona.net.data.club.ClubJoinResponse;
import com.gartalix.gona.ui.club.join.ClubCellBinder.JoinClickListener;

class JoinHandlerCallback implements Handler.Callback {
	private final JoinClickListener joinClickListener;

	public JoinHandlerCallback(JoinClickListener joinClickListener) {
		this.joinClickListener = joinClickListener;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 加入俱乐部成功
		case 131105:
			ClubJoinResponse resp = (ClubJoinResponse) msg.obj;
			joinClickListener.onJoinResult(joinClickListener.container, resp);
			break;
		// 加入俱乐部失败
		case 131106:
			joinClickListener.onJoinError(msg.arg1, (String) msg.obj);
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
