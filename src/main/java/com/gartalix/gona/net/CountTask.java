/*
 * Carries the reply to one TravelKaDetailRequest dispatched by GonaApi.fetchStatus back to its
 * ResultCallback. Parsed data is reported as a success, server error codes go to
 * GonaApi.handleCode, and thrown exceptions go to GonaApi.handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.TravelKaDetailRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.PersonageInfo;

import org.json.JSONException;

/**
 * Response handler for TravelKaDetailRequest. It turns the TravelKaDetail data into
 * PersonageInfo for the callback.
 */
class CountTask extends BaseLoader.ResponseCallback {
    final GonaApi owner;
    final ResultCallback callback;
    final TravelKaDetailRequest request;

    CountTask(GonaApi api, ResultCallback callback, TravelKaDetailRequest request) {
        // Qualified superclass call that binds this inner BaseLoader.ResponseCallback to the given
        // GonaApi.
        api.super();
        owner = api;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        // Calls the owner's verifyNetwork again; the cast requires the callback to be an
        // ErrorCallback or null.
        return owner.verifyNetwork((ErrorCallback) callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        PersonageInfo result = null;
        // Reads data from the stored request, not the parameter; null data still reports success
        // with a null result.
        if (this.request.getData() != null) {
            try {
                result = PersonageInfo.fromJson(this.request.getData().toJson());
            } catch (JSONException e) {
                if (null != callback) {
                    callback.onResult(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (null != callback) {
            callback.onResult(true, result, 0, this.request.getMessage());
        }
    }

    @Override
    protected void onErrorResponse(BaseRequest<?> request) {
        owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback) callback);
    }

    @Override
    protected void onException(Exception e) {
        owner.handleError(e, callback);
    }
}
