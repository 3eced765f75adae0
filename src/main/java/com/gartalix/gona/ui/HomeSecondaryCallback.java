/*
 * Relays the purchase-detail query to HomeDataLoader: message 3 with the response on success,
 * passed unchanged and possibly null, and message 4 with the code and message otherwise.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.member.MemberPurchaseDetailResponse;

class HomeSecondaryCallback implements ResultCallback<MemberPurchaseDetailResponse> {

    final HomeDataLoader owner;

    HomeSecondaryCallback(HomeDataLoader dataLoader) {
        owner = dataLoader;
    }

    @Override
    public void onResult(boolean success, MemberPurchaseDetailResponse result, int errorCode, String errorMsg) {
        if (success) {
            owner.sendMessage(3, result);
        } else {
            owner.sendMessageWithBody(4, errorCode, 0, errorMsg);
        }
    }

    @Override
    public void onError(int statusCode, String throwable) {
        // Uses the same code 4 as a failed result, so the receiver handles both in one place.
        owner.sendMessageWithBody(4, statusCode, 0, throwable);
    }

}
