/*
 * Relays the SouvenirInfo outcome of the queryItem call that TravelRequest.loadReviews starts.
 * Success posts message 262149 with the data, and both a false status and onError post 262150 with
 * the code and text, so a receiver cannot tell those two failures apart.
 */
package com.gartalix.gona.ui.travel.request;

import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.e.callback.ResultCallback;

class FavoriteCallback implements ResultCallback<SouvenirInfo>
{
	final TravelRequest owner;

	FavoriteCallback(TravelRequest owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(boolean status, SouvenirInfo data, int code, String msg)
	{
		if (status)
		{
			owner.sendMessage(262149, data);
		}
		else
		{
			owner.sendMessageWithBody(262150, code, 0, msg);
		}
	}

	@Override
	public void onError(int error, String msg)
	{
		owner.sendMessageWithBody(262150, error, 0, msg);
	}

}
