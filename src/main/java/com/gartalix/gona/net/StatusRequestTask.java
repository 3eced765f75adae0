/*
 * Reports the reply to the BuyerConfirmGoodsDeliveriedApi sent by ApiClient3.confirmGoodsDelivered
 * as a Boolean, true only when data is present and its value is true. Error codes and exceptions
 * are passed to the owner's handlers.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.BuyerConfirmGoodsDeliveriedApi;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class StatusRequestTask extends BaseLoader.ResponseCallback {
    final BuyerConfirmGoodsDeliveriedApi request;
    final ResultCallback<Boolean> listener;

    final ApiClient3 owner;

    StatusRequestTask(ApiClient3 owner, ResultCallback<Boolean> cb,
                      BuyerConfirmGoodsDeliveriedApi req) {
        // Binds this inner ResponseCallback to owner as its enclosing instance.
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

        if (listener != null) {
            listener.onResult(true,request.getData() != null && request.getData().value, 0, request.getMessage());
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
