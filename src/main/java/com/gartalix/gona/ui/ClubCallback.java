/*
 * Reports the createOrder result to HomeDataLoader: 393218 with the result on success, 393219 with
 * the code and message on failure or error.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.HotelInfo;

class ClubCallback implements ResultCallback<HotelInfo> {

    final HomeDataLoader owner;

    ClubCallback(HomeDataLoader dataLoader) {
        owner = dataLoader;
    }

    @Override
    public void onResult(boolean success, HotelInfo result, int errorCode, String errorMsg) {
        if (success) {
            // On success a null result is swapped for an empty HotelInfo, so the receiver never
            // has to check for null.
            if (result == null) {
                result = new HotelInfo();
            }
            owner.sendMessage(393218, result);
        } else {
            owner.sendMessageWithBody(393219, errorCode, 0, errorMsg);
        }
    }

    @Override
    public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(393219, statusCode, 0, throwable);
    }

}
