/*
 * Delivers the outcome of one GetLinesRequest to a ResultCallback: the owner's network check comes
 * first, reply data is parsed from its JSON text into a RouteListResponse, and error codes and
 * exceptions are handed to the owner's shared handlers.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetLinesRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.model.api.route.RouteListResponse;

import org.json.JSONException;

/**
 * Response handler for GetLinesRequest. It turns the reply data into a RouteListResponse for the callback.
 */
class UserResponseHandler extends BaseLoader.ResponseCallback {
    final GonaApi owner;
    final ResultCallback callback;
    final GetLinesRequest request;

    UserResponseHandler(GonaApi api, ResultCallback callback, GetLinesRequest request) {
        // api becomes the enclosing instance of the inner superclass ResponseCallback.
        api.super();
        owner = api;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        return owner.verifyNetwork((ErrorCallback) callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        // Remains null if there is no data, and success is reported anyway.
        RouteListResponse result = null;
        if (this.request.getData() != null) {
            try {
                result = RouteListResponse.fromJson(this.request.getData().toJson());
            } catch (JSONException e) {
                if (null != callback) {
                    // Parse failures report code 4108; the return prevents the success call that
                    // follows.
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
        // Uses the passed request's code and message.
        owner.handleCode(request.getCode(), request.getMessage(), (ErrorCallback) callback);
    }

    @Override
    protected void onException(Exception e) {
        owner.handleError(e, callback);
    }
}
