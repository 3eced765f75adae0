/*
 * Runs one FindTagListRequest built from name and params through ApiClient with the owner's
 * context and imageLoader. On code 0 it posts a ListedResultDelivery to the owner's handler, which
 * turns the data into a CategoryResult. Any other code goes to owner.handleCode, and any exception
 * goes to owner.handleError; both are called from the thread that ran this task.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.FindTagListRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load CategoryResult
 *
 */
class ListedRequestTask implements Runnable {
    final String name;
    final ApiClient2 owner;
    final PageRequest params;
    final ResultCallback callback;

    ListedRequestTask(ApiClient2 owner, String name, PageRequest params, ResultCallback callback) {
        this.owner = owner;
        this.name = name;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            FindTagListRequest request = new FindTagListRequest(this.name, this.params);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Only code 0 is delivered. Any other code goes to handleCode with the server
            // message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new ListedResultDelivery(this, request));
            } else {
                // The cast to ErrorCallback throws ClassCastException for other callback types,
                // and the catch below reroutes that to handleError.
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
