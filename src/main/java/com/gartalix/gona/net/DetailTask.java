/*
 * Returns the outcome of a TravelKaListPageRequest from GonaApi.queryTravelKaList to the caller's
 * ResultCallback, while error codes and exceptions are passed to the owning GonaApi's handleCode
 * and handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.TravelKaListPageRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.UserProfilePage;

import org.json.JSONException;

/**
 * Response handler for TravelKaListPageRequest. It copies the UserProfilePage data through
 * fromJsonObject.
 */
class DetailTask extends BaseLoader.ResponseCallback {
    final GonaApi owner;
    final ResultCallback callback;
    final TravelKaListPageRequest request;

    DetailTask(GonaApi api, ResultCallback callback, TravelKaListPageRequest request) {
        // Binds this inner BaseLoader.ResponseCallback to the given GonaApi through a qualified
        // superclass constructor call.
        api.super();
        owner = api;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        // Requires callback to be an ErrorCallback or null, since it is cast before the network
        // check.
        return owner.verifyNetwork((ErrorCallback) callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        UserProfilePage result = null;
        // The stored request, not the parameter, supplies the data; when it is null the callback
        // still sees success with a null page.
        if (this.request.getData() != null) {
            try {
                result = UserProfilePage.fromJsonObject(this.request.getData().toJson());
            } catch (JSONException e) {
                if (null != callback) {
                    callback.onResult(false, null, 4108, e.getMessage());
                }
                // After the failure callback the stack trace is printed and the method returns,
                // skipping the success call.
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
