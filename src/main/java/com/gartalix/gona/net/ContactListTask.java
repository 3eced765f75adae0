/*
 * Handles the response of a dispatched SurroundPageContentRequest. It parses the request's data
 * into SurroundData and reports it, or forwards server error codes and exceptions to the client's
 * handleCode and handleError. shouldHandle rechecks the network before any handling.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.SurroundPageContentRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.discover.SurroundData;

import org.json.JSONException;

class ContactListTask extends BaseLoader.ResponseCallback {
    final ApiClient2 apiClient;
    final ResultCallback callback;
    final SurroundPageContentRequest request;

    ContactListTask(ApiClient2 apiClient, ResultCallback callback, SurroundPageContentRequest request) {
        // BaseLoader.ResponseCallback is an inner class, so its superclass constructor needs the
        // enclosing ApiClient2 instance.
        apiClient.super();
        this.apiClient = apiClient;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        return this.apiClient.verifyNetwork(this.callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        SurroundData resultData = null;

        // Null data is not treated as an error: the callback gets success with a null
        // SurroundData. A parse failure reports code 4108 and stops there.
        if(this.request.getData() != null) {
            try {
                resultData = SurroundData.fromJson(this.request.getData().getJson());
            } catch (JSONException e) {
                if(this.callback != null) {
                    this.callback.onResult(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }

        if(this.callback != null) {
            this.callback.onResult(true, resultData, 0, this.request.getMessage());
        }

    }

    @Override
    protected void onErrorResponse(BaseRequest<?> request) {
        this.apiClient.handleCode(request.getCode(), request.getMessage(), (ErrorCallback) this.callback);
    }

    @Override
    protected void onException(Exception e) {
        this.apiClient.handleError(e, this.callback);
    }
}
