/*
 * Handles a FeedbackRequest reply for an ApiService and reports a Boolean: the data's value flag
 * on success, or false when the reply has no data. Error codes and exceptions go to the owner's
 * handleCode and handleError, and the network check is delegated to verifyNetwork.
 */
package com.gartalix.gona.net;

import com.app.net.BaseRequest;
import com.e.a.api.request.FeedbackRequest;
import com.gartalix.gona.e.callback.ResultCallback;

class BooleanRequestCallback extends BaseLoader.ResponseCallback {
    final ApiService owner;
    final ResultCallback listener;
    final FeedbackRequest response;

    BooleanRequestCallback(ApiService owner, ResultCallback listener, FeedbackRequest response) {
        // Binds the inherited inner callback to owner as its enclosing instance.
        owner.super();
        this.owner = owner;
        this.listener = listener;
        this.response = response;
    }

    @Override
    protected boolean shouldHandle() {
        boolean networkAvailable;
        networkAvailable = this.owner.verifyNetwork(this.listener);
        return networkAvailable;
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        if (this.listener != null) {
            this.listener.onResult(true, Boolean.valueOf(this.response.getData() != null && this.response.getData().value), 0, this.response.getMessage());
        }
    }

    @Override
    protected void onErrorResponse(BaseRequest<?> request) {
        this.owner.handleCode(request.getCode(), request.getMessage(), this.listener);
    }

    @Override
    protected void onException(Exception exception) {
        this.owner.handleError(exception, this.listener);
    }
}
