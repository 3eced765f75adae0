/*
 * Relays the CalendarData outcome of the loadCalendar call that TravelRequest.loadAttention starts
 * back to the owner. Success posts message 262161 with the data, and a false status or onError
 * posts 262162 with the code and text.
 */
package com.gartalix.gona.ui.travel.request;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.CalendarData;

class CommentCallback implements ResultCallback<CalendarData>
{
	final TravelRequest owner;

	CommentCallback(TravelRequest owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(boolean status, CalendarData data, int code, String msg)
	{
		if (status)
		{
			owner.sendMessage(262161, data);
		}
		else
		{
			owner.sendMessageWithBody(262162, code, 0, msg);
		}
	}

	@Override
	public void onError(int error, String msg)
	{
		owner.sendMessageWithBody(262162, error, 0, msg);
	}

}
