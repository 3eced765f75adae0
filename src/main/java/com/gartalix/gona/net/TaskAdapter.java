/*
 * Handles the three overridden outcomes of a BaseLoader.ResponseCallback for one
 * DiscoverPageContentRequest. A success reply is parsed into a DiscoverPageResult, an error
 * reply's code and message go to handleCode, and an exception goes to handleError. All three
 * report to the same callback, which is also what shouldHandle passes to verifyNetwork.
 */
package com.gartalix.gona.net;

import com.app.net.BaseRequest;
import com.e.a.api.request.DiscoverPageContentRequest;
import com.gartalix.gona.net.data.discover.DiscoverPageResult;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

import org.json.JSONException;

 /**
  * Adapts BaseLoader's response callbacks for a DiscoverPageContentRequest into calls on callback.
  * Delivery happens only while service.verifyNetwork(callback) reports true.
  */
 class TaskAdapter extends BaseLoader.ResponseCallback {
    final ApiClient2 service;
    final ResultCallback callback;
    final DiscoverPageContentRequest request;

    TaskAdapter(ApiClient2 service, ResultCallback callback, DiscoverPageContentRequest request) {
        // ResponseCallback is an inner class of BaseLoader, so its constructor needs an enclosing
        // instance; service.super() supplies this ApiClient2 as that instance.
        service.super();
        this.service = service;
        this.callback = callback;
        this.request = request;
    }

    @Override protected boolean shouldHandle() {
        return service.verifyNetwork(callback);
    }

    @Override protected void onSuccess(BaseRequest<?> response) {
        DiscoverPageResult result = null;
        // Parses from the stored request rather than the response argument; null data produces a
        // success call with a null result.
        if (request.getData() != null) {
            try {
                result = DiscoverPageResult.fromJson(this.request.getData().toJson());
            } catch (JSONException e) {
                if (this.callback != null) {
                    // A JSONException yields one failure call with code 4108 and then returns, so
                    // no success call follows.
                    this.callback.onResult(false,
                            null,
                            4108,
                            e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }

        if (this.callback != null) {
            this.callback.onResult(true, result, 0, request.getMessage());
        }
    }

    @Override protected void onErrorResponse(BaseRequest<?> response) {
        // The cast passes for null; a callback that is not an ErrorCallback throws
        // ClassCastException out of this method.
        service.handleCode(response.getCode(), response.getMessage(), (ErrorCallback) callback);
    }

    @Override protected void onException(Exception e) {
        // The callback is passed uncast here, so this path has no ErrorCallback requirement.
        service.handleError(e, callback);
    }
}
