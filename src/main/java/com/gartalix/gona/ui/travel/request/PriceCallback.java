/*
 * Relays the RecommendListResult of queryMyTripContent, which TravelRequest.loadTypes starts, as
 * message 262151 with the data or 262152 with the code and text.
 */
package com.gartalix.gona.ui.travel.request;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.client.destination.RecommendListResult;
import com.gartalix.gona.net.CacheManager;

class PriceCallback implements ResultCallback<RecommendListResult>
{
	final TravelRequest owner;

	PriceCallback(TravelRequest owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(boolean status, RecommendListResult data, int code, String msg)
	{
		if (status)
		{
			// Null becomes an empty result, so 262151 never carries null. Every non-null success
			// is written through CacheManager.saveTripData, built from the owner's context and
			// handler, before the message is posted.
			if(data == null) {
				data = new RecommendListResult();
			}else {
				CacheManager manager = new CacheManager(owner.context, owner.handler);
				manager.saveTripData(data);
			}
			owner.sendMessage(262151, data);
		}
		else
		{
			owner.sendMessageWithBody(262152, code, 0, msg);
		}
	}

	@Override
	public void onError(int error, String msg)
	{
		owner.sendMessageWithBody(262152, error, 0, msg);
	}

}
