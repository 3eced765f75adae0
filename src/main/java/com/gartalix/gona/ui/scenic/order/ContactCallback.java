/*
 * Relays the outcome of ScenicOrderApi.searchByKeyword to the api's handler: a successful
 * SearchResult goes out through sendMessage, while a failed result or a reported error goes out
 * through sendMessageWithBody.
 */
package com.gartalix.gona.ui.scenic.order;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.data.model.scenic.SearchResult;

/**
 * Posts SearchResult as 131093, or 131094 with the error code and message.
 */
class ContactCallback implements ResultCallback<SearchResult> {
    final ScenicOrderApi api;

    ContactCallback(ScenicOrderApi api) {
        this.api = api;
    }


    @Override
    public void onResult(boolean success, SearchResult contactList, int errorCode, String errorMsg) {
        if (success) {
            this.api.sendMessage(131093, contactList);
        } else {
            this.api.sendMessageWithBody(131094, errorCode, 0, errorMsg);
        }
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        // Builds the same message as a failed onResult, so the handler cannot tell the two failure
        // routes apart by their code.
        this.api.sendMessageWithBody(131094, errorCode, 0, errorMsg);
    }
}
