/*
 * Runs one GetTagInfoPageByOutTypeAndUserIdRequest built from name and params through ApiClient
 * with the owner's context and imageLoader. A code-0 reply is posted to the owner's handler as a
 * TaggedResultDelivery, which parses it into a StatusResult. Other codes go to owner.handleCode
 * and thrown exceptions to owner.handleError, both from the thread that ran the task.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetTagInfoPageByOutTypeAndUserIdRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load StatusResult
 *
 */
class TaggedRequestTask implements Runnable {
    final String name;
    final ApiClient2 owner;
    final PageRequest params;
    final ResultCallback callback;

    TaggedRequestTask(ApiClient2 owner, String name, PageRequest params, ResultCallback callback) {
        this.owner = owner;
        this.name = name;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetTagInfoPageByOutTypeAndUserIdRequest request = new GetTagInfoPageByOutTypeAndUserIdRequest(this.name, this.params);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Code 0 is the only success. Every other code goes to handleCode with the server
            // message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new TaggedResultDelivery(this, request));
            } else {
                // A callback that is not an ErrorCallback makes this cast throw, and the catch
                // below hands that exception to handleError.
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
