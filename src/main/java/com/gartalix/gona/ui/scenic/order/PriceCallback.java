/*
 * Relays the outcome of ScenicOrderApi.loadScenicFilter to the api's handler, using sendMessage on
 * success and sendMessageWithBody on failure. onError and a failed onResult produce the same
 * failure message, and TicketCallback and VisitorCallback share its codes.
 */
package com.gartalix.gona.ui.scenic.order;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.scenic.FilterData;

/**
 * Posts FilterData as 131095, or 131096 with the error code and message.
 */
class PriceCallback implements ResultCallback<FilterData> {
    final ScenicOrderApi api;

    PriceCallback(ScenicOrderApi api) {
        this.api = api;
    }


    @Override
    public void onResult(boolean success, FilterData ticketQueryResult, int errorCode, String errorMsg) {
        if (success) {
            this.api.sendMessage(131095, ticketQueryResult);
        } else {
            this.api.sendMessageWithBody(131096, errorCode, 0, errorMsg);
        }
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        this.api.sendMessageWithBody(131096, errorCode, 0, errorMsg);
    }
}
