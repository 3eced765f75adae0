/*
 * Relays the answer to HotelApi.loadHotelFilter to the handler: success posts 131095 carrying the
 * CityListResponse, while a failed result or onError posts 131096 with the error code and message.
 */
package com.gartalix.gona.ui.hotel.api;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.api.hotel.CityListResponse;

class DetailCallback implements ResultCallback<CityListResponse> {
    final HotelApi api;

    DetailCallback(HotelApi owner) {
        this.api = owner;
    }

    @Override
    public void onResult(boolean success, CityListResponse data, int errorCode, String message) {
        if (success) {
            api.sendMessage(131095, data);
        } else {
            api.sendMessageWithBody(131096, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        api.sendMessageWithBody(131096, errorCode, 0, message);
    }
}
