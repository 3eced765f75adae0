/*
 * Relays the outcome of ScenicOrderApi.loadItemsByResource: a CancelResult is posted as 131095
 * through sendMessage, while a failed result or onError posts 131096 with errorCode, 0 and
 * errorMsg through sendMessageWithBody.
 */
package com.gartalix.gona.ui.scenic.order;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.api.hotel.CancelResult;

class TicketCallback implements ResultCallback<CancelResult> {
    final ScenicOrderApi api;

    TicketCallback(ScenicOrderApi api) {
        this.api = api;
    }


    @Override
    public void onResult(boolean success, CancelResult cancelResult, int errorCode, String errorMsg) {
        if (success) {
            this.api.sendMessage(131095, cancelResult);
        } else {
            this.api.sendMessageWithBody(131096, errorCode, 0, errorMsg);
        }
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        this.api.sendMessageWithBody(131096, errorCode, 0, errorMsg);
    }
}
