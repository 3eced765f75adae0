/*
 * Runs one FindSupportListRequest built from sequence, name and params, in that order, through
 * ApiClient with the owner's context and imageLoader. A code-0 reply is posted to the owner's
 * handler as a PagedResultDelivery, which parses it into a UserInfoPage. Other codes go to
 * owner.handleCode and exceptions to owner.handleError, both from the thread that ran this task.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.FindSupportListRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load UserInfoPage
 *
 */
class PagedRequestTask implements Runnable {
    final long sequence;
    final String name;
    final ApiClient2 owner;
    final PageRequest params;
    final ResultCallback callback;

    PagedRequestTask(ApiClient2 owner, long sequence, String name, PageRequest params, ResultCallback callback) {
        this.owner = owner;
        this.sequence = sequence;
        this.name = name;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            FindSupportListRequest request = new FindSupportListRequest(this.sequence, this.name, this.params);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Any code other than 0 goes to handleCode with the server message instead of being
            // delivered.
            if(request.getCode() == 0) {
                this.owner.handler.post(new PagedResultDelivery(this, request));
            } else {
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            // Catches failures from the request constructor, from execute, and from the
            // ErrorCallback cast above alike.
            this.owner.handleError(e, this.callback);
        }

    }
}
