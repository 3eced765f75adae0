/*
 * Relays the PageResult of queryUserRoutes, which TravelRequest.loadItems starts, as message
 * 262147 with the data or 262148 with the code and text. On a success with non-null data, it also
 * stores the page through CacheManager when type is 1.
 */
package com.gartalix.gona.ui.travel.request;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.PageResult;
import com.gartalix.gona.net.CacheManager;

class PlanCallback implements ResultCallback<PageResult>
{
	final TravelRequest owner;
	/**
	 * Set from the userId that TravelRequest.loadItems passes; only the value 1 enables the cache
	 * write below.
	 */
	final int type;
	PlanCallback(TravelRequest owner, int type2)
	{
		this.owner = owner;
		this.type = type2;
	}

	@Override
	public void onResult(boolean status, PageResult data, int code, String msg)
	{
		if (status)
		{
			// A null success body becomes an empty PageResult, so receivers of 262147 never get
			// null; that empty page is not cached.
			if(data == null) {
				data = new PageResult();
			}else {
				if(type == 1) {
					CacheManager manager = new CacheManager(owner.context, owner.handler);
					manager.saveMyTripData(data);
				}
			}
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
