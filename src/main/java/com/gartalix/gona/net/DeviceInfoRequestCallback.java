/*
 * Handles a GetUserInfoByUserIdRequest reply for an ApiService and reports parsed AppSettings to
 * the listener. A JSONException becomes failure with code 4108, while a reply with no data still
 * reports success with a null result. Error codes go to owner.handleCode and exceptions to
 * owner.handleError, and the network check is delegated to owner.verifyNetwork.
 */
package com.gartalix.gona.net;

import com.app.net.BaseRequest;
import com.e.a.api.request.GetUserInfoByUserIdRequest;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.AppSettings;

import org.json.JSONException;

class DeviceInfoRequestCallback extends BaseLoader.ResponseCallback {
    final ApiService owner;
    final ResultCallback listener;
    final GetUserInfoByUserIdRequest response;

    DeviceInfoRequestCallback(ApiService owner, ResultCallback listener, GetUserInfoByUserIdRequest response) {
        // owner.super() supplies owner as the enclosing instance of the inner ResponseCallback
        // superclass.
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
        AppSettings settings = null;
        // Null data skips parsing, so the listener sees success with null settings.
        if (this.response.getData() != null) {
            try {
                settings = AppSettings.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if (this.listener != null) {
                    this.listener.onResult(false, (Object) null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onResult(true, settings, 0, this.response.getMessage());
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
