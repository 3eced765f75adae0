/*
 * Reports the outcome of a DeleteReplyRequest for ApiClient2 as a Boolean that is true only when
 * the response has data whose value is true. Server error codes go to client.handleCode and thrown
 * exceptions to client.handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DeleteReplyRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class BooleanRequestTask extends BaseLoader.ResponseCallback {

    final DeleteReplyRequest request;
    final ResultCallback<Boolean> listener;
    final ApiClient2 client;

    BooleanRequestTask(ApiClient2 client, ResultCallback<Boolean> listener, DeleteReplyRequest req) {
        // ResponseCallback is an inner class of BaseLoader, so the client is supplied as its
        // enclosing instance.
        client.super();
        this.client = client;
        this.request = req;
        this.listener = listener;
    }

    @Override
    protected boolean shouldHandle() {
        return client.verifyNetwork(listener);
    }

    @Override
    protected void onSuccess(BaseRequest<?> req) {
        if (listener != null) {
            listener.onResult(true, request.getData() != null && request.getData().value, 0, request.getMessage());
        }
    }

    @Override
    protected void onErrorResponse(BaseRequest<?> req) {
        client.handleCode(req.getCode(), req.getMessage(), (ErrorCallback) listener);
    }

    @Override
    protected void onException(Exception e) {
        client.handleError(e, listener);
    }
}
