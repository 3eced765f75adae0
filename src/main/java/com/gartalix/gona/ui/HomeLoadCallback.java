/*
 * Relays the member-detail query to HomeDataLoader: message 1 with the response on success, passed
 * unchanged and possibly null, and message 2 with the code and message otherwise.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.member.MemberDetailResponse;

class HomeLoadCallback implements ResultCallback<MemberDetailResponse> {

    final HomeDataLoader owner;

    HomeLoadCallback(HomeDataLoader dataLoader) {
        owner = dataLoader;
    }

    @Override
    public void onResult(boolean success, MemberDetailResponse result, int errorCode, String errorMsg) {
        if (success) {
            owner.sendMessage(1, result);
        } else {
            owner.sendMessageWithBody(2, errorCode, 0, errorMsg);
        }
    }

    @Override
    public void onError(int statusCode, String throwable) {
        // Uses the same code 2 as a failed result, so both cases reach the receiver the same way.
        owner.sendMessageWithBody(2, statusCode, 0, throwable);
    }

}
