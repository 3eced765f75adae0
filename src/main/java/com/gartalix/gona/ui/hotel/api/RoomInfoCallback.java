/*
 * Relays the answer to HotelApi.loadCreateOrderContext: success posts 393220 with the
 * HotelOrderInfo, while a failed result or onError posts 393221 with the error code and message.
 */
package com.gartalix.gona.ui.hotel.api;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.HotelOrderInfo;

class RoomInfoCallback implements ResultCallback<HotelOrderInfo> {
    final HotelApi api;

    RoomInfoCallback(HotelApi owner) {
        this.api = owner;
    }

    @Override
    public void onResult(boolean success, HotelOrderInfo data, int errorCode, String message) {
        if (success) {
            // A successful call with no body becomes an empty HotelOrderInfo, so receivers of
            // 393220 never get null.
            if (data == null) {
                data = new HotelOrderInfo();
            }
            api.sendMessage(393220, data);
        } else {
            api.sendMessageWithBody(393221, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        api.sendMessageWithBody(393221, errorCode, 0, message);
    }
}
