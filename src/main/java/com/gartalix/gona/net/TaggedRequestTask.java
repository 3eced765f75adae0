package com.gartalix.gona.net;

import com.e.a.api.request.GetTagInfoPageByOutTypeAndUserIdRequest;
import com.service.client.api.model.QueryParams;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load StatusResult
 *
 */
class TaggedRequestTask implements Runnable {
    final String name;
    final ApiClient2 owner;
    final QueryParams params;
    final ResultCallback callback;

    TaggedRequestTask(ApiClient2 owner, String name, QueryParams params, ResultCallback callback) {
        this.owner = owner;
        this.name = name;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Executes the request synchronously on the calling thread. Only a successful response is
     * posted to owner.handler for delivery.
     */
    @Override
    public void run() {
        try {
            // The name and params are passed to the request in this order.
            GetTagInfoPageByOutTypeAndUserIdRequest request = new GetTagInfoPageByOutTypeAndUserIdRequest(this.name, this.params);
            ApiClient.execute(this.owner.context, this.owner.clientConfig, request);
            // Code 0 is the only success. Every other code goes to handleError with the server
            // message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new TaggedResultDelivery(this, request));
            } else {
                this.owner.handleError(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            // Catches exceptions from executing or posting the request.
            this.owner.handleException(e, this.callback);
        }

    }
}
