/*
 * Parses the GetUserRouteApi reply sent by ApiClient3.getUserRoute into a PurchaseItem. The
 * response data goes through toJson and PurchaseItem.fromJson, and the listener receives the
 * result. Server error codes are passed to owner.handleCode and thrown exceptions to
 * owner.handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetUserRouteApi;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.PurchaseItem;

import org.json.JSONException;

class ProfileRequestTask2 extends BaseLoader.ResponseCallback {
    final GetUserRouteApi request;
    final ResultCallback<PurchaseItem> listener;

    final ApiClient3 owner;

    ProfileRequestTask2(ApiClient3 owner, ResultCallback<PurchaseItem> cb,
                        GetUserRouteApi req) {
        // Qualified super call, needed because ResponseCallback is an inner class of BaseLoader.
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

        PurchaseItem item = null;
        if(request.getData() !=null){
            try {
                item  =PurchaseItem.fromJson(request.getData().toJson());
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onResult(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }

        if (listener != null) {
            listener.onResult(true, item, 0, request.getMessage());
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
