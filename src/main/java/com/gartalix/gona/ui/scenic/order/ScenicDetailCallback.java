/*
 * Relays the outcome of ScenicOrderApi.loadScenicDetail to the api's handler. onError and an
 * unsuccessful onResult build the same failure message, so the handler sees a single failure path
 * however the request fails.
 */
package com.gartalix.gona.ui.scenic.order;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.data.model.scenic.ScenicDetail;

/**
 * Posts ScenicDetail as 131093 on success. On failure it posts 131094 with errorCode and
 * errorMsg.
 */
class ScenicDetailCallback implements ResultCallback<ScenicDetail> {
    final ScenicOrderApi api;

    ScenicDetailCallback(ScenicOrderApi api) {
        this.api = api;
    }


    @Override
    public void onResult(boolean success, ScenicDetail scenicDetailInfo, int errorCode, String errorMsg) {
        if (success) {
            this.api.sendMessage(131093, scenicDetailInfo);
        } else {
            this.api.sendMessageWithBody(131094, errorCode, 0, errorMsg);
        }
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        this.api.sendMessageWithBody(131094, errorCode, 0, errorMsg);
    }
}
