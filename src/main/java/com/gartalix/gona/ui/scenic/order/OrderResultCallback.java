/*
 * Relays the result of ScenicOrderApi.loadScenics: a ScenicPage is posted as 131093 through
 * sendMessage, while a failed result or onError posts 131094 with errorCode, 0 and errorMsg
 * through sendMessageWithBody.
 */
package com.gartalix.gona.ui.scenic.order;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.scenic.ScenicPage;

class OrderResultCallback implements ResultCallback<ScenicPage> {
    final ScenicOrderApi api;

    OrderResultCallback(ScenicOrderApi api) {
        this.api = api;
    }


    @Override
    public void onResult(boolean success, ScenicPage scenicOrderResult, int errorCode, String errorMsg) {
        if (success) {
            this.api.sendMessage(131093, scenicOrderResult);
        } else {
            this.api.sendMessageWithBody(131094, errorCode, 0, errorMsg);
        }
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        this.api.sendMessageWithBody(131094, errorCode, 0, errorMsg);
    }
}
