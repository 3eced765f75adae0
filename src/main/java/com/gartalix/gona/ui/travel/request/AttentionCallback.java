/*
 * Relays the HotelInfo outcome of the createOrder call that TravelRequest.loadFilter starts back
 * to the owning TravelRequest. Success posts message 393218 with the data, and either failure path
 * posts 393219 with the code and text.
 */
package com.gartalix.gona.ui.travel.request;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.HotelInfo;

class AttentionCallback implements ResultCallback<HotelInfo>
{
	final TravelRequest owner;

	AttentionCallback(TravelRequest owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(boolean status, HotelInfo data, int code, String msg)
	{
		if (status)
		{
			owner.sendMessage(393218, data);
		}
		else
		{
			owner.sendMessageWithBody(393219, code, 0, msg);
		}
	}

	@Override
	public void onError(int error, String msg)
	{
		owner.sendMessageWithBody(393219, error, 0, msg);
	}

}
