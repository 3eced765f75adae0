/*
 * Reports the outcome of a dispatched DelCommentRequest as a Boolean. onSuccess sends the
 * response's value flag, while error codes and exceptions go to the client's handleCode and
 * handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DelCommentRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class FlagTask extends BaseLoader.ResponseCallback {
    final ApiClient2 apiClient;
    final ResultCallback callback;
    final DelCommentRequest request;

    FlagTask(ApiClient2 arg1, ResultCallback callback, DelCommentRequest request) {
        arg1.super();
        this.apiClient = arg1;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        // Rechecks the network through the client before the response is handled.
        return this.apiClient.verifyNetwork(this.callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        if(this.callback != null) {
            // Reads this.request, the object given at construction, rather than the parameter.
            // Null data yields false; otherwise the result is data.value.
            this.callback.onResult(true, Boolean.valueOf(this.request.getData() != null && this.request.getData().value), 0, this.request.getMessage());
        }
    }

    @Override
    protected void onErrorResponse(BaseRequest<?> request) {
        this.apiClient.handleCode(request.getCode(), request.getMessage(), (ErrorCallback) this.callback);
    }

    @Override
    protected void onException(Exception e) {
        this.apiClient.handleError(e, this.callback);
    }
}
