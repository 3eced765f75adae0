/*
 * Handles the dispatched save-message-relevance request. BaseLoader.ResponseCallback is an inner
 * class, so service.super() binds the service as its enclosing instance, and each hook forwards to
 * the service or the callback.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.SaveMsgRelevanceRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ResultCallback;

class RequestTask2 extends BaseLoader.ResponseCallback {

    final ApiService service;
    final ResultCallback callback;
    final SaveMsgRelevanceRequest request;

    RequestTask2(ApiService service, ResultCallback callback, SaveMsgRelevanceRequest request) {
        service.super();
        this.service = service;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        // Delegates to verifyNetwork with the same callback the request was started with.
        return service.verifyNetwork(callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> baseRequest) {
        // Reads data from the stored request rather than the baseRequest argument, and the flag is
        // false when data is missing.
        if (callback != null) {
            callback.onResult(true, request.getData() != null && request.getData().value, 0, request.getMessage());
        }
    }

    @Override
    protected void onErrorResponse(BaseRequest<?> baseRequest) {
        service.handleCode(baseRequest.getCode(), baseRequest.getMessage(), callback);
    }

    @Override
    protected void onException(Exception e) {
        service.handleError(e, callback);
    }
}
