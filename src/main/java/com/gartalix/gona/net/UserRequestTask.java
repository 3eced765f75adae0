/*
 * Parses the GetPayInfoApi reply sent by ApiClient3.getPayInfo into an AlipayOrderInfo. The
 * parsing is identical to UserInfoRequestTask's apart from the request type. Server error codes
 * are routed to owner.handleCode and thrown exceptions to owner.handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetPayInfoApi;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.AlipayOrderInfo;

import org.json.JSONException;

class UserRequestTask extends BaseLoader.ResponseCallback {
    final GetPayInfoApi request;
    final ResultCallback<AlipayOrderInfo> listener;

    final ApiClient3 owner;

    UserRequestTask(ApiClient3 owner, ResultCallback<AlipayOrderInfo> cb,
                    GetPayInfoApi req) {
        // owner is passed as the enclosing instance that the inner class
        // BaseLoader.ResponseCallback requires.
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

        AlipayOrderInfo info =null;
        if(request.getData()!=null){
            try {
                info=AlipayOrderInfo.fromJson(request.getData().toJson());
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
