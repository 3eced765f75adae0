/*
 * Relays the PurchaseItem outcome of queryUserRoute, which TravelRequest.loadTags starts, as
 * message 262147 or 262148. PlanCallback posts the same two codes with a PageResult, so a receiver
 * has to check the payload type.
 */
package com.gartalix.gona.ui.travel.request;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.PurchaseItem;

class ItemCallback implements ResultCallback<PurchaseItem>
{
	final TravelRequest owner;

	ItemCallback(TravelRequest owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(boolean status, PurchaseItem data, int code, String msg)
	{
		if (status)
		{
			owner.sendMessage(262147, data);
		}
		else
		{
			owner.sendMessageWithBody(262148, code, 0, msg);
		}
	}

	@Override
	public void onError(int error, String msg)
	{
		owner.sendMessageWithBody(262148, error, 0, msg);
	}

}
