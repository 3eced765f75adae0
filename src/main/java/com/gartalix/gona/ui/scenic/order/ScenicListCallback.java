/*
 * Relays the outcome of ScenicOrderApi.loadItem: a SouvenirInfo result is posted as 131093 through
 * sendMessage, and a failed result or onError as 131094 with errorCode, 0 and errorMsg through
 * sendMessageWithBody.
 */
package com.gartalix.gona.ui.scenic.order;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.product.SouvenirInfo;

class ScenicListCallback implements ResultCallback<SouvenirInfo> {
    final ScenicOrderApi api;

    ScenicListCallback(ScenicOrderApi api) {
        this.api = api;
    }


    @Override
    public void onResult(boolean success, SouvenirInfo query, int errorCode, String errorMsg) {
        if (success) {
            this.api.sendMessage(131093, query);
        } else {
            this.api.sendMessageWithBody(131094, errorCode, 0, errorMsg);
        }
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        this.api.sendMessageWithBody(131094, errorCode, 0, errorMsg);
    }
}
