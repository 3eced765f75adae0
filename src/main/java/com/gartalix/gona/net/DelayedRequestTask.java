/*
 * Runs one GetTravelSpecialDetailRequest keyed only by sequence and routes the reply by its code.
 * Code 0 posts a DelayedResultDelivery to the owner's handler, which parses it into a CountResult.
 * Any other code, and any exception thrown while building, executing or routing, is passed to the
 * owner's handleCode or handleError on the calling thread.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetTravelSpecialDetailRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load CountResult
 *
 */
class DelayedRequestTask implements Runnable {
    final long sequence;
    final ApiClient2 owner;
    final ResultCallback callback;

    DelayedRequestTask(ApiClient2 owner, long sequence, ResultCallback callback) {
        this.owner = owner;
        this.sequence = sequence;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetTravelSpecialDetailRequest request = new GetTravelSpecialDetailRequest(this.sequence);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // A code other than 0 goes to handleCode with the server message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new DelayedResultDelivery(this, request));
            } else {
                // A callback of another type makes this cast throw, and the catch below sends that
                // exception to handleError.
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
