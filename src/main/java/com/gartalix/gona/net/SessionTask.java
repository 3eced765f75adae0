/*
 * Handles the reply to a GetCloseOrderReasonListApi request for an ApiClient3 owner, converting
 * the response data into a RefundReasonList for the ResultCallback and sending server error codes
 * and exceptions to the owner's handleCode and handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetCloseOrderReasonListApi;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.RefundReasonList;

import org.json.JSONException;

class SessionTask extends BaseLoader.ResponseCallback {
    final ApiClient3 owner;
    final ResultCallback callback;
    final GetCloseOrderReasonListApi request;

    SessionTask(ApiClient3 api, ResultCallback callback, GetCloseOrderReasonListApi request) {
        // Qualified superclass call that makes the ApiClient3 the enclosing BaseLoader instance.
        api.super();
        owner = api;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        // Unlike the GonaApi handlers, the callback is passed here without an ErrorCallback cast.
        return owner.verifyNetwork(callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        RefundReasonList result = null;
        // Null data yields success with a null RefundReasonList; a parse error yields failure code
        // 4108 and returns early.
        if (this.request.getData() != null) {
            try {
                result = RefundReasonList.fromJson(this.request.getData().toJson());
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
