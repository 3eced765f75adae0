/*
 * Runs one DelSubjectInfoRequest keyed by sequence through ApiClient with the owner's context and
 * imageLoader. On code 0 it posts a BooleanResultNotifier holding this task and the request to the
 * owner's handler. Other codes go to owner.handleCode, and any exception goes to
 * owner.handleError, both on the thread that ran the task.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DelSubjectInfoRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task that runs a DelSubjectInfoRequest
 *
 */
class PendingRequestTask implements Runnable {
    final long sequence;
    final ApiClient2 owner;
    final ResultCallback callback;


     PendingRequestTask(ApiClient2 owner, long sequence, ResultCallback callback) {
        this.owner = owner;
        this.sequence = sequence;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            DelSubjectInfoRequest request = new DelSubjectInfoRequest(this.sequence);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Any code other than 0 goes to handleCode with the server message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new BooleanResultNotifier(this, request));
            } else {
                // Casting to ErrorCallback throws ClassCastException for other callback types, and
                // the catch below routes that exception to handleError.
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
