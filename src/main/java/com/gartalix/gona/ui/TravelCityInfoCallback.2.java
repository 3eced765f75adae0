/*
 * Relays the city-info query to TravelCityRequester: 458755 with the info on success, and 458756
 * with the code and message on failure or error.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.content.TravelCityInfo;

class TravelCityInfoCallback implements ResultCallback<TravelCityInfo> {

    final TravelCityRequester owner;

	TravelCityInfoCallback(TravelCityRequester requester) {
        owner = requester;
	}

	@Override
	public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(458756, statusCode, 0, throwable);
	}

	@Override
    public void onResult(boolean success, TravelCityInfo result, int errorCode,
			String errorMsg) {
        if (success) {  // success
            // A null success becomes an empty TravelCityInfo, so the receiver always gets an
            // object.
            if (result == null){
                result = new TravelCityInfo();
            }
            owner.sendMessage(458755, result);
		} else {
            owner.sendMessageWithBody(458756, errorCode, 0, errorMsg);
		}
	}

}
