/*
 * Turns a CategoryTagsRequest reply into a TabListResponse for an ApiService listener. Success
 * with no data passes null, and unparseable JSON reports failure with code 4108 and stops. Error
 * codes and exceptions go to owner.handleCode and owner.handleError, and the network check is
 * asked of owner.verifyNetwork.
 */
package com.gartalix.gona.net;

import com.app.net.BaseRequest;
import com.e.a.api.request.CategoryTagsRequest;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.common.TabListResponse;

import org.json.JSONException;

class GoodsDetailRequestCallback extends BaseLoader.ResponseCallback {
    final ApiService owner;
    final ResultCallback listener;
    final CategoryTagsRequest response;

    GoodsDetailRequestCallback(ApiService owner, ResultCallback listener, CategoryTagsRequest response) {
        // Qualified super call that binds owner as the enclosing instance.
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
        // This local variable shadows the field; this.response below still names the
        // CategoryTagsRequest.
        TabListResponse response = null;
        if (this.response.getData() != null) {
            try {
                response = TabListResponse.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if (this.listener != null) {
                    this.listener.onResult(false, (Object) null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onResult(true, response, 0, this.response.getMessage());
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
