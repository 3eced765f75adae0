/*
 * Parses the data of a SystemConfigRequest reply into a SystemConfig and gives it to the
 * ApiService listener with code 0 and the server message. No data gives success with null; a
 * JSONException gives failure with code 4108 and ends the method. Server errors and exceptions go
 * to owner.handleCode and owner.handleError.
 */
package com.gartalix.gona.net;

import com.app.net.BaseRequest;
import com.e.a.api.request.SystemConfigRequest;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.config.SystemConfig;

import org.json.JSONException;

class GoodsRequestCallback extends BaseLoader.ResponseCallback {
    final ApiService owner;
    final ResultCallback listener;
    final SystemConfigRequest response;

    GoodsRequestCallback(ApiService owner, ResultCallback listener, SystemConfigRequest response) {
        // owner.super() is required because ResponseCallback is an inner class that needs an
        // enclosing instance.
        owner.super();
        this.owner = owner;
        this.listener = listener;
        this.response = response;
    }

    @Override
    protected boolean shouldHandle() {
        // Network availability is decided by the owner, which also receives the listener.
        boolean networkAvailable;
        networkAvailable = this.owner.verifyNetwork(this.listener);
        return networkAvailable;
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        SystemConfig config = null;
        if (this.response.getData() != null) {
            try {
                config = SystemConfig.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if (this.listener != null) {
                    this.listener.onResult(false, (Object) null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onResult(true, config, 0, this.response.getMessage());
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
