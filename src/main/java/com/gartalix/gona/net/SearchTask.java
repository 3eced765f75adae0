/*
 * Delivers the reply to a DestCityPageContentRequest from GonaApi.queryDestCityContent: converted
 * content reaches the ResultCallback, server error codes go to GonaApi.handleCode, and exceptions
 * go to GonaApi.handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DestCityPageContentRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.home.CityContentResult;

import org.json.JSONException;

/**
 * Response handler for DestCityPageContentRequest. It turns the DestCityPageContent data into a
 * CityContentResult for the callback.
 */
class SearchTask extends BaseLoader.ResponseCallback {
    final GonaApi owner;
    final ResultCallback callback;
    final DestCityPageContentRequest request;

    SearchTask(GonaApi api, ResultCallback callback, DestCityPageContentRequest request) {
        // Qualified superclass constructor call that binds this inner callback to the given
        // GonaApi.
        api.super();
        owner = api;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        // Checks the network again through the owner; callback must be an ErrorCallback or null
        // for the cast.
        return owner.verifyNetwork((ErrorCallback) callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        CityContentResult result = null;
        // Reads the stored request's data; null data gives success with a null CityContentResult
        // and the request's message.
        if (this.request.getData() != null) {
            try {
                result = CityContentResult.fromJson(this.request.getData().toJson());
            } catch (JSONException e) {
                // On a parse failure the callback gets false, null, code 4108 and the exception
                // text, and the return skips the success call.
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
