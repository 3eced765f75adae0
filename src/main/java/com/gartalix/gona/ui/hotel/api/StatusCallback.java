/*
 * Relays the answer to HotelApi.loadItem: success posts 131093 with the SouvenirInfo, while a
 * failed result or onError posts 131094 with the error code and message, the same codes as the
 * list and detail loads.
 */
package com.gartalix.gona.ui.hotel.api;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.product.SouvenirInfo;

class StatusCallback implements ResultCallback<SouvenirInfo> {
    final HotelApi api;

    StatusCallback(HotelApi owner) {
        this.api = owner;
    }

    @Override
    public void onResult(boolean success, SouvenirInfo data, int errorCode, String message) {
        if (success) {
            api.sendMessage(131093, data);
        } else {
            api.sendMessageWithBody(131094, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        api.sendMessageWithBody(131094, errorCode, 0, message);
    }
}
