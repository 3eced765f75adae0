package com.gartalix.gona.ui;

import com.gartalix.gona.data.model.travel.GuideResponse;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Posts 458755 with the guide entries on success, and 458756 with the code and message on any failure.
 */
class TravelNotesCallback implements ResultCallback<GuideResponse> {

    final TravelCityRequester owner;

	TravelNotesCallback(TravelCityRequester requester) {
        owner = requester;
	}

	@Override
	public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(458756, statusCode, 0, throwable);
	}

	@Override
    public void onResult(boolean success, GuideResponse result, int errorCode,
			String errorMsg) {
        if (success) {  // success
            // A null success body becomes an empty GuideResponse, so receivers of 458755 never
            // see null.
            if (result == null){
                result = new GuideResponse();
            }
            owner.sendMessage(458755, result);
		} else {
            owner.sendMessageWithBody(458756, errorCode, 0, errorMsg);
		}
	}

}
