/*
 * Runs one PageGetCommentsRequest built from sequence, name and params, in that order, through
 * ApiClient with the owner's context and imageLoader. A code-0 reply is posted to the owner's
 * handler as a WindowedResultDelivery, which parses it into a CommentPage. Other codes go to
 * owner.handleCode and exceptions to owner.handleError, on whichever thread ran this task.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.PageGetCommentsRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load CommentPage
 *
 */
class WindowedRequestTask implements Runnable {
    final long sequence;
    final String name;
    final ApiClient2 owner;
    final PageRequest params;
    final ResultCallback callback;

    WindowedRequestTask(ApiClient2 owner, long sequence, String name, PageRequest params, ResultCallback callback) {
        this.owner = owner;
        this.sequence = sequence;
        this.name = name;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            PageGetCommentsRequest request = new PageGetCommentsRequest(this.sequence, this.name, this.params);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Only code 0 is delivered. Other codes go to handleCode with the server message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new WindowedResultDelivery(this, request));
            } else {
                // If the callback is not an ErrorCallback, this cast throws ClassCastException,
                // which the catch below sends to handleError.
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
