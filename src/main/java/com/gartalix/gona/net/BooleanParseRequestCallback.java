/*
 * Handles an EditUserInfoApi reply for an ApiService and reports a Boolean. The data's JSON is run
 * through AppSettings.fromJson only to check that it parses, and the reported value is the data's
 * value flag. Error codes and exceptions are passed to the owner's handleCode and handleError.
 */
package com.gartalix.gona.net;

import com.app.net.BaseRequest;
import com.e.a.api.request.EditUserInfoApi;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.AppSettings;

import org.json.JSONException;

class BooleanParseRequestCallback extends BaseLoader.ResponseCallback {
    final ApiService owner;
    final ResultCallback listener;
    final EditUserInfoApi response;

    BooleanParseRequestCallback(ApiService owner, ResultCallback listener, EditUserInfoApi response) {
        // owner.super() makes owner the enclosing instance of the inherited inner
        // ResponseCallback.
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
        if (this.response.getData() != null) {
            try {
                AppSettings.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if (this.listener != null) {
                    // A parse failure reports false with code 4108 and returns, so the listener
                    // gets at most one call.
                    this.listener.onResult(false, Boolean.valueOf(false), 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            // Data with value true gives (true, true, 0, message); no data gives (true, false, 0,
            // message).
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
