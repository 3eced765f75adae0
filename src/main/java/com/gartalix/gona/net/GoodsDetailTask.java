/*
 * Handles a dispatched GetActiveByOutUserIdPageRequest for requestActivesByOutUserId and turns its
 * data into a ClubMemberResponse. It makes the same onResult calls as DetailResultRunnable, but
 * through the BaseLoader.ResponseCallback hooks instead of a pool thread and a handler post.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetActiveByOutUserIdPageRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ClubMemberResponse;

import org.json.JSONException;

class GoodsDetailTask extends BaseLoader.ResponseCallback {
    final ApiClient2 apiClient;
    final ResultCallback callback;
    final GetActiveByOutUserIdPageRequest request;

    GoodsDetailTask(ApiClient2 arg1, ResultCallback callback, GetActiveByOutUserIdPageRequest request) {
        // The qualified super call supplies the enclosing BaseLoader instance that the inner
        // ResponseCallback class needs.
        arg1.super();
        this.apiClient = arg1;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        return this.apiClient.verifyNetwork(this.callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        ClubMemberResponse resultData = null;

        // No data gives success with a null result. A JSONException gives a single failure call
        // with code 4108 and no success call.
        if(this.request.getData() != null) {
            try {
                resultData = ClubMemberResponse.fromJson(this.request.getData().getJson());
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
        // Uses the code and message of the request passed in, not those of the stored field.
        this.apiClient.handleCode(request.getCode(), request.getMessage(), (ErrorCallback) this.callback);
    }

    @Override
    protected void onException(Exception e) {
        this.apiClient.handleError(e, this.callback);
    }
}
