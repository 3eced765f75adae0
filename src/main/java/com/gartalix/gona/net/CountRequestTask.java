/*
 * Turns a GetPayStatusInfoApi response into a PayQueryResult for ApiClient3.getPayStatus by
 * writing the response data to JSON and parsing it back. Server error codes go to owner.handleCode
 * and thrown exceptions to owner.handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetPayStatusInfoApi;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.PayQueryResult;

import org.json.JSONException;

class CountRequestTask extends BaseLoader.ResponseCallback {
    final GetPayStatusInfoApi request;
    final ResultCallback<PayQueryResult> listener;

    final ApiClient3 owner;

    CountRequestTask(ApiClient3 owner, ResultCallback<PayQueryResult> cb,
                     GetPayStatusInfoApi req) {
        // Qualified superclass call that makes owner the enclosing BaseLoader of this inner
        // ResponseCallback.
        owner.super();
        this.owner = owner;
        this.listener = cb;
        this.request = req;
    }

    @Override
    protected boolean shouldHandle() {
        return owner.verifyNetwork(listener);
    }

    @Override
    protected void onSuccess(BaseRequest<?> req) {
        PayQueryResult info =null;
        if(request.getData()!=null){
            try {
                info=PayQueryResult.fromJson(request.getData().toJson());
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onResult(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (listener != null) {
            listener.onResult(true, info, 0, request.getMessage());
        }
    }

    @Override
    protected void onErrorResponse(BaseRequest<?> req) {
        owner.handleCode(req.getCode(), req.getMessage(), (ErrorCallback) listener);
    }

    @Override
    protected void onException(Exception e) {
        owner.handleError(e, listener);
    }
}
