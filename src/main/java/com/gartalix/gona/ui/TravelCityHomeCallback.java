/*
 * Forwards the city content reply as messages. Success posts 4106 with the CityContentResult, or
 * an empty new one if the reply is null, and TravelCityActivity reads that code. Failure and
 * onError post 4107 with the code in arg1 and the message as obj.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.home.CityContentResult;

/** 首部数据加载回调 */
class TravelCityHomeCallback implements ResultCallback<CityContentResult> {

	TravelCityHomeCallback(TravelCityRequester requester) {
		this.requester = requester;
	}

	final TravelCityRequester requester;

	@Override
	public void onError(final int c, final String m) {
		requester.sendMessageWithBody(4107, c, 0, m);
	}

	@Override
	public void onResult(final boolean ok, final CityContentResult result, final int c, final String m) {
		if (ok) {
			CityContentResult data = result;
			if (data == null) {
				data = new CityContentResult();
			}

			requester.sendMessage(4106, data);
		} else {
			requester.sendMessageWithBody(4107, c, 0, m);
		}
	}

}
