/*
 * Relays the outcome of ScenicOrderApi.submitPraise: a PraiseResult is posted as 131095 through
 * sendMessage, and a failed result or onError as 131096 with errorCode, 0 and errorMsg. These are
 * the same codes as the filter and ticket results.
 */
package com.gartalix.gona.ui.scenic.order;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.praise.PraiseResult;

class VisitorCallback implements ResultCallback<PraiseResult> {
    final ScenicOrderApi api;

    VisitorCallback(ScenicOrderApi api) {
        this.api = api;
    }


    @Override
    public void onResult(boolean success, PraiseResult praiseResult, int errorCode, String errorMsg) {
        if (success) {
            this.api.sendMessage(131095, praiseResult);
        } else {
            this.api.sendMessageWithBody(131096, errorCode, 0, errorMsg);
        }
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        this.api.sendMessageWithBody(131096, errorCode, 0, errorMsg);
    }
}
