/*
 * Runs one GetClubListPageByTagIdRequest built from params and sequence through ApiClient with the
 * owner's context and imageLoader. A code-0 reply is posted to the owner's handler as a
 * ScopedResultDelivery, which parses a ClubListResult. Other codes go to owner.handleCode, and
 * exceptions go to owner.handleError, from the thread that ran the task.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetClubListPageByTagIdRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load ParsedResultD
 *
 */
class ScopedRequestTask implements Runnable {
    final long sequence;
    final PageRequest params;
    final ApiClient2 owner;
    final ResultCallback callback;

    /**
     * Takes params before sequence, matching the argument order the request constructor below
     * expects.
     */
    ScopedRequestTask(ApiClient2 owner, PageRequest params, long sequence, ResultCallback callback) {
        this.owner = owner;
        this.params = params;
        this.sequence = sequence;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetClubListPageByTagIdRequest request = new GetClubListPageByTagIdRequest(this.params, this.sequence);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Code 0 is the only success path. Any other code is passed to handleCode with the
            // server message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new ScopedResultDelivery(this, request));
            } else {
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
