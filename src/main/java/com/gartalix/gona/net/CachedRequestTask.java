/*
 * Runs one GetTravelSpecialListPageRequest built from params alone, executing it through ApiClient
 * with the owner's context and imageLoader. A code-0 reply is posted to owner.handler as a
 * CachedResultDelivery for parsing. Other codes and any exception are passed to the owner's
 * handleCode or handleError on the thread that ran this task.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetTravelSpecialListPageRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load LiveData
 *
 */
class CachedRequestTask implements Runnable {
    final PageRequest params;
    final ApiClient2 owner;
    final ResultCallback callback;

    CachedRequestTask(ApiClient2 owner, PageRequest params, ResultCallback callback) {
        this.owner = owner;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetTravelSpecialListPageRequest request = new GetTravelSpecialListPageRequest(this.params);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Only code 0 is delivered. Other codes go to handleCode with the server message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new CachedResultDelivery(this, request));
            } else {
                // The ErrorCallback cast throws ClassCastException for other callback types; the
                // catch below then routes it to handleError.
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
