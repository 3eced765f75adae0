/*
 * Handles the reply to one BaseRequest for the BaseLoader machinery and turns a successful reply
 * into a PraiseResult. shouldHandle first asks owner.verifyNetwork with the callback whether
 * handling should go ahead. onSuccess parses the data held by the request given at construction,
 * cast to ComSupportInfo, and not the response argument. Error replies go to owner.handleCode, and
 * exceptions go to owner.handleError.
 */
package com.gartalix.gona.net;

import com.app.net.BaseRequest;
import com.shop.api.model.ComSupportInfo;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.praise.PraiseResult;

import org.json.JSONException;

/**
 * Response callback that parses the reply into a PraiseResult.
 */
class ListeningRequest extends BaseLoader.ResponseCallback {
    final ResultCallback callback;
    final ApiClient2 owner;
    final BaseRequest request;

    ListeningRequest(ApiClient2 owner, ResultCallback callback, BaseRequest request) {
        // This qualified super call is required because ResponseCallback is an inner class of
        // BaseLoader, so the owner becomes its enclosing instance.
        owner.super();
        this.owner = owner;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        return this.owner.verifyNetwork(this.callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> response) {
        PraiseResult result = null;
        if(this.request.getData() != null) {
            try {
                // The cast throws ClassCastException if the data is not a ComSupportInfo; that is
                // not a JSONException, so this catch does not handle it.
                result = PraiseResult.fromJson(((ComSupportInfo)this.request.getData()).getJson());
            } catch (JSONException e) {
                if(this.callback != null) {
                    // Parse failures are reported as failure with code 4108 and the exception
                    // message; a null callback gets no report.
                    this.callback.onResult(false, null, 4108, e.getMessage());
                }

                e.printStackTrace();
                return;
            }
        }

        if(this.callback != null) {
            this.callback.onResult(true, result, 0, this.request.getMessage());
        }

    }

    /**
     * Unlike the request tasks, this path has no surrounding try, so a ClassCastException from the
     * ErrorCallback cast leaves this method.
     */
    @Override
    protected void onErrorResponse(BaseRequest<?> response) {
        // Non-success replies go to the owner's handleCode together with the server code and
        // message.
        this.owner.handleCode(response.getCode(), response.getMessage(), (ErrorCallback)this.callback);
    }

    @Override
    protected void onException(Exception e) {
        this.owner.handleError(e, this.callback);
    }
}
