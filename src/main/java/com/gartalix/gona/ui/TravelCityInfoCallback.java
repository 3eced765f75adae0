/*
 * Forwards the route list reply as messages, replacing a null success result with an empty
 * RouteListResponse. It shares codes 65544 and 65545 with TravelCityDataCallback, so a receiver
 * can only tell the two apart by the type of obj.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.model.api.route.RouteListResponse;

/** 请求结果回调，转发为消息。 */
class TravelCityInfoCallback implements ResultCallback<RouteListResponse> {

	TravelCityInfoCallback(TravelCityRequester requester) {
		this.requester = requester;
	}

	final TravelCityRequester requester;

	@Override
	public void onError(final int c, final String m) {
		requester.sendMessageWithBody(65545, c, 0, m);
	}

	@Override
	public void onResult(final boolean ok, final RouteListResponse result, final int c, final String m) {
		if (ok) {
			RouteListResponse data = result;
			if (data == null) {

				data = new RouteListResponse();
			}

			requester.sendMessage(65544, data);
		} else {
			requester.sendMessageWithBody(65545, c, 0, m);
		}
	}

}
