/*
 * Runs one GetTagInfoPageByOutTypeRequest built from name and params through ApiClient with the
 * owner's context and imageLoader. A code-0 reply is posted to the owner's handler as a
 * NamedResultDelivery, which parses it into a CategoryResult. Every other code goes to
 * owner.handleCode, and any exception thrown along the way goes to owner.handleError on the
 * calling thread.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetTagInfoPageByOutTypeRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load CategoryResult
 *
 */
class NamedRequestTask implements Runnable {
    final String name;
    final ApiClient2 owner;
    final PageRequest params;
    final ResultCallback callback;

    NamedRequestTask(ApiClient2 owner, String name, PageRequest params, ResultCallback callback) {
        this.owner = owner;
        this.name = name;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetTagInfoPageByOutTypeRequest request = new GetTagInfoPageByOutTypeRequest(this.name, this.params);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Only code 0 leads to delivery. Other codes go to handleCode along with the server
            // message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new NamedResultDelivery(this, request));
            } else {
                // A non-ErrorCallback callback makes this cast throw, and the exception then
                // reaches handleError through the catch below.
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
