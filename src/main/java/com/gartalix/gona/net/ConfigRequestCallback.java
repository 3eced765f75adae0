/*
 * Handles a MemberDetailRequest reply for an ApiService by parsing the data's JSON into a
 * MemberDetailResponse for the listener. A reply with no data still counts as success, with a null
 * result. A JSONException is reported as failure with code 4108. Error codes go to
 * owner.handleCode and thrown exceptions go to owner.handleError.
 */
package com.gartalix.gona.net;

import com.app.net.BaseRequest;
import com.e.a.api.request.MemberDetailRequest;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.member.MemberDetailResponse;

import org.json.JSONException;

class ConfigRequestCallback extends BaseLoader.ResponseCallback {
    final ApiService owner;
    final ResultCallback listener;
    final MemberDetailRequest response;

    ConfigRequestCallback(ApiService owner, ResultCallback listener, MemberDetailRequest response) {
        // owner.super() binds the inner ResponseCallback superclass to owner, the enclosing
        // instance it needs.
        owner.super();
        this.owner = owner;
        this.listener = listener;
        this.response = response;
    }

    @Override
    protected boolean shouldHandle() {
        // Answers with owner.verifyNetwork's result and passes the listener along with the check.
        boolean networkAvailable;
        networkAvailable = this.owner.verifyNetwork(this.listener);
        return networkAvailable;
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        MemberDetailResponse detail = null;
        if (this.response.getData() != null) {
            try {
                detail = MemberDetailResponse.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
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
