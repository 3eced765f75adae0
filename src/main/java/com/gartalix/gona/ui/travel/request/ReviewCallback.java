/*
 * Relays the HotelOrderInfo of queryCreateOrderContext, which TravelRequest.loadRatings starts, as
 * message 393220 with the data or 393221 with the code and text.
 */
package com.gartalix.gona.ui.travel.request;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.HotelOrderInfo;

class ReviewCallback implements ResultCallback<HotelOrderInfo>
{
	final TravelRequest owner;

	ReviewCallback(TravelRequest owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(boolean status, HotelOrderInfo data, int code, String msg)
	{
		if (status)
		{
			// A null success body is replaced by a new empty HotelOrderInfo, so the receiver of
			// 393220 never gets null.
			if(data == null)
				data = new HotelOrderInfo();
			owner.sendMessage(393220, data);
		}
		else
		{
			owner.sendMessageWithBody(393221, code, 0, msg);
		}
	}

	@Override
	public void onError(int error, String msg)
	{
		owner.sendMessageWithBody(393221, error, 0, msg);
	}

}
