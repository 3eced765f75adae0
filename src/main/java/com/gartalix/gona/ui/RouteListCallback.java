/*
 * Relays the route-list query to TravelCityRequester: 4099 with the list on success, 4100 with the
 * code and message on failure or error.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.model.api.route.RouteListResponse;

class RouteListCallback implements ResultCallback<RouteListResponse> {

    final TravelCityRequester owner;

	RouteListCallback(TravelCityRequester requester) {
        owner = requester;
	}

	@Override
	public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(4100, statusCode, 0, throwable);
	}

	@Override
    public void onResult(boolean success, RouteListResponse result, int errorCode,
			String errorMsg) {
        if (success) {  // success
            // A null success is replaced by an empty RouteListResponse, so the receiver does not
            // need a null check.
            if (result == null){
                result = new RouteListResponse();
            }
            owner.sendMessage(4099, result);
		} else {
            owner.sendMessageWithBody(4100, errorCode, 0, errorMsg);
		}
	}

}
