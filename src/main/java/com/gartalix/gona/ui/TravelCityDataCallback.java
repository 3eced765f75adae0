/*
 * Forwards the province content reply as messages. Success posts 65544 with the
 * RecommendListResult, using a new empty instance when the reply is null, so a success message
 * never carries a null obj. Failure and onError post 65545 with the code in arg1 and the message
 * as obj.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.client.destination.RecommendListResult;

/** 请求结果回调，转发为消息。 */
class TravelCityDataCallback implements ResultCallback<RecommendListResult> {

	TravelCityDataCallback(TravelCityRequester requester) {
		this.requester = requester;
	}

	final TravelCityRequester requester;

	@Override
	public void onError(final int c, final String m) {
		requester.sendMessageWithBody(65545, c, 0, m);
	}

	@Override
	public void onResult(final boolean ok, final RecommendListResult result, final int c, final String m) {
		if (ok) {
			RecommendListResult data = result;
			if (data == null) {
				data = new RecommendListResult();
			}

			requester.sendMessage(65544, data);
		} else {
			requester.sendMessageWithBody(65545, c, 0, m);
		}
	}

}
