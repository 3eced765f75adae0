/*
 * Runs one GetSubjectLiveDetailByIdRequest keyed by sequence through ApiClient with the owner's
 * context and imageLoader. On code 0 it posts a TimedResultDelivery to the owner's handler, which
 * parses a LiveInfo. Other codes reach owner.handleCode with the server message, and exceptions
 * reach owner.handleError, on the thread that ran this task.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetSubjectLiveDetailByIdRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load LiveInfo
 *
 */
class TimedRequestTask implements Runnable {
    final long sequence;
    final ApiClient2 owner;
    final ResultCallback callback;

    TimedRequestTask(ApiClient2 owner, long sequence, ResultCallback callback) {
        this.owner = owner;
        this.sequence = sequence;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetSubjectLiveDetailByIdRequest request = new GetSubjectLiveDetailByIdRequest(this.sequence);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Any code other than 0 is sent to handleCode instead of being delivered.
            if(request.getCode() == 0) {
                this.owner.handler.post(new TimedResultDelivery(this, request));
            } else {
                // The ErrorCallback cast throws for other callback types, and that exception is
                // routed through the catch below to handleError.
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
