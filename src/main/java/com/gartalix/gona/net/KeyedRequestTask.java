/*
 * Runs one GetMyClubInfoListRequest built from params and sequence, in that order, through
 * ApiClient with the owner's context and imageLoader. A code-0 reply is posted to the owner's
 * handler as a KeyedResultDelivery, which produces a ClubListResult. Other codes and thrown
 * exceptions are passed to owner.handleCode or owner.handleError from the thread that ran this
 * task.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetMyClubInfoListRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Async task to load ParsedResultD
 *
 */
class KeyedRequestTask implements Runnable {
    final long sequence;
    final PageRequest params;
    final ApiClient2 owner;
    final ResultCallback callback;

    /**
     * Takes params before sequence, which is the reverse of the other long-plus-PageRequest tasks
     * here; swapping the arguments at a call site still compiles only if the types allow it.
     */
    KeyedRequestTask(ApiClient2 owner, PageRequest params, long sequence, ResultCallback callback) {
        this.owner = owner;
        this.params = params;
        this.sequence = sequence;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetMyClubInfoListRequest request = new GetMyClubInfoListRequest(this.params, this.sequence);
            ApiClient.execute(this.owner.context, this.owner.imageLoader, request);
            // Only code 0 counts as success. Any other code goes to handleCode along with the
            // server message.
            if(request.getCode() == 0) {
                this.owner.handler.post(new KeyedResultDelivery(this, request));
            } else {
                this.owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback)this.callback);
            }
        } catch (Exception e) {
            this.owner.handleError(e, this.callback);
        }

    }
}
