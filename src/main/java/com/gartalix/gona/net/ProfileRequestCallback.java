/*
 * Converts a MemberPurchaseDetailRequest reply into a MemberPurchaseDetailResponse for the
 * ApiService listener. Missing data yields success with a null detail, and a JSONException yields
 * failure with code 4108. Server error codes go to owner.handleCode with the request's message,
 * and thrown exceptions go to owner.handleError.
 */
package com.gartalix.gona.net;

import com.app.net.BaseRequest;
import com.e.a.api.request.MemberPurchaseDetailRequest;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.member.MemberPurchaseDetailResponse;

import org.json.JSONException;

class ProfileRequestCallback extends BaseLoader.ResponseCallback {
    final ApiService owner;
    final ResultCallback listener;
    final MemberPurchaseDetailRequest response;

    ProfileRequestCallback(ApiService owner, ResultCallback listener, MemberPurchaseDetailRequest response) {
        // owner.super() makes owner the enclosing instance of the inner ResponseCallback.
        owner.super();
        this.owner = owner;
        this.listener = listener;
        this.response = response;
    }

    @Override
    protected boolean shouldHandle() {
        // Answers with the result of owner.verifyNetwork for this listener.
        boolean networkAvailable;
        networkAvailable = this.owner.verifyNetwork(this.listener);
        return networkAvailable;
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        MemberPurchaseDetailResponse detail = null;
        if (this.response.getData() != null) {
            try {
                detail = MemberPurchaseDetailResponse.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                // This failure call is followed by a return, so the listener never also gets the
                // success call.
                if (this.listener != null) {
                    this.listener.onResult(false, (Object) null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onResult(true, detail, 0, this.response.getMessage());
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
