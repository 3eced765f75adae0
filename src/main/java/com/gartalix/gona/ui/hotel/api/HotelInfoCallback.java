/*
 * Relays the answer to HotelApi.createOrder: success posts 393218 with the HotelInfo, while a
 * failed result or onError posts 393219 with the error code and message.
 */
package com.gartalix.gona.ui.hotel.api;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.HotelInfo;

class HotelInfoCallback implements ResultCallback<HotelInfo> {
    final HotelApi api;

    HotelInfoCallback(HotelApi owner) {
        this.api = owner;
    }

    @Override
    public void onResult(boolean success, HotelInfo data, int errorCode, String message) {
        if (success) {
            // A successful call with no body is replaced by an empty HotelInfo, so receivers of
            // 393218 never get null.
            if (data == null) {
                data = new HotelInfo();
            }
            api.sendMessage(393218, data);
        } else {
            api.sendMessageWithBody(393219, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        api.sendMessageWithBody(393219, errorCode, 0, message);
    }
}
