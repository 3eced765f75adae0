/*
 * Runs one GetActivityMemberListRequest built from sequence and params, executing it through
 * ApiClient with the owner's context and imageLoader on whichever thread calls run. A code-0 reply
 * is posted to the owner's handler as a BoundedResultDelivery, which parses and reports it later.
 * Other codes go to owner.handleCode, and thrown exceptions go to owner.handleError, both on the
 * calling thread.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetActivityMemberListRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load DetailResult
 *
 */
class BoundedRequestTask implements Runnable {
    final long sequence;
    final PageRequest params;
    final ApiClient2 owner;
    final ResultCallback callback;

    BoundedRequestTask(ApiClient2 owner, long sequence, PageRequest params, ResultCallback callback) {
        this.owner = owner;
        this.sequence = sequence;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetActivityMemberListRequest request = new GetActivityMemberListRequest(this.sequence, this.params);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Only code 0 is delivered. Any other code goes to handleCode with the server
            // message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new BoundedResultDelivery(this, request));
            } else {
                // A callback that does not implement ErrorCallback makes this cast throw
                // ClassCastException, which the catch below hands to handleError; a null callback
                // passes through the cast unchanged.
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
