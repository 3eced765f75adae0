/*
 * Success and failure callback for a detail query made by GaoTravelSearchPresenter, posting
 * through that presenter's send methods.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.data.model.travel.ItemDetailResponse;

/**
 * Answers GaoTravelSearchPresenter: 65538 carries the detail, and 65539 carries the code and message.
 */
class HotDestCallback implements ResultCallback<ItemDetailResponse> {

    final GaoTravelSearchPresenter owner;

	HotDestCallback(GaoTravelSearchPresenter loader) {
        owner = loader;
	}

	@Override
	public void onError(int statusCode, String throwable) {
        // Gives the same 65539 as a failed result, so the receiver cannot tell an error callback
        // from a failure by code.
        owner.sendMessageWithBody(65539, statusCode, 0, throwable);
	}

	@Override
    public void onResult(boolean success, ItemDetailResponse result, int errorCode, String errorMsg) {
        if (success) {
            // A null success is swapped for an empty ItemDetailResponse, so the 65538 message
            // always carries an object.
            if (result == null) {
                result = new ItemDetailResponse();
            }
            owner.sendMessage(65538, result);
		} else {
            owner.sendMessageWithBody(65539, errorCode, 0, errorMsg);
		}
	}

}
