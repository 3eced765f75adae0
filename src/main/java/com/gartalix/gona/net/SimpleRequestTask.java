/*
 * Fetches contacts for one id on the calling thread, using the owner's imageLoader session. It
 * then posts a SimpleResultNotifier to parse and report the reply on the owner's handler.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetUserContactsByIdRequest;
import com.gartalix.gona.e.callback.ResultCallback;

class SimpleRequestTask implements Runnable {
    final ApiService owner;
    final Long id;
    final ResultCallback callback;

    SimpleRequestTask(ApiService owner, Long id, ResultCallback callback) {
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetUserContactsByIdRequest request = new GetUserContactsByIdRequest(id);
            ApiClient.sendRequest(owner.context, owner.imageLoader, request);
            if (request.getCode() == 0) {
                owner.handler.post(new SimpleResultNotifier(this, request));
            } else {
                // Error codes and exceptions go to owner.handleCode or owner.handleError directly
                // from this thread, without posting.
                owner.handleCode(request.getCode(), request.getMessage(), this.callback);
            }
        } catch (Exception e) {
            owner.handleError(e, this.callback);
        }
    }
}
