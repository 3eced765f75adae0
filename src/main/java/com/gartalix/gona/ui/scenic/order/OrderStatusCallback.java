/*
 * Relays the outcome of ScenicOrderApi.createOrder: a HotelInfo result is posted as 393218, and a
 * failed result or onError posts 393219 with errorCode, 0 and errorMsg. Unlike the other callbacks
 * in this package, it has a code pair of its own.
 */
package com.gartalix.gona.ui.scenic.order;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.HotelInfo;

class OrderStatusCallback implements ResultCallback<HotelInfo> {
    final ScenicOrderApi api;

    OrderStatusCallback(ScenicOrderApi api) {
        this.api = api;
    }


    @Override
    public void onResult(boolean success, HotelInfo hotelInfo, int errorCode, String errorMsg) {
        if (success) {
            this.api.sendMessage(393218, hotelInfo);
        } else {
            this.api.sendMessageWithBody(393219, errorCode, 0, errorMsg);
        }
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        this.api.sendMessageWithBody(393219, errorCode, 0, errorMsg);
    }
}
