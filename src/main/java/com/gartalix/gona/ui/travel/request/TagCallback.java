/*
 * Relays the LineDetail of queryLineDetail, which TravelRequest.loadComments starts, back to the
 * owning TravelRequest.
 */
package com.gartalix.gona.ui.travel.request;

import com.gartalix.gona.data.model.line.LineDetail;
import com.gartalix.gona.e.callback.ResultCallback;

class TagCallback implements ResultCallback<LineDetail>
{
	final TravelRequest owner;

	TagCallback(TravelRequest owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(boolean status, LineDetail data, int code, String msg)
	{
		if (status)
		{
			// Success posts 262145 with a non-null LineDetail, since null is replaced by a new
			// empty one. Both failure paths post 4194306 with the code and text.
			if(data == null){
				data = new LineDetail();
			}
			owner.sendMessage(262145, data);
		}
		else
		{
			owner.sendMessageWithBody(4194306, code, 0, msg);
		}
	}

	@Override
	public void onError(int error, String msg)
	{
		owner.sendMessageWithBody(4194306, error, 0, msg);
	}

}
