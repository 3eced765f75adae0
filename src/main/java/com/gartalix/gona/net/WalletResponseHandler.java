/*
 * Routes the outcome of one GetPicturesRequest to a ResultCallback: the owner checks the network
 * first, reply data is parsed from its JSON text into a ScenicPictureList, and error codes and
 * exceptions go to the owner's shared handlers.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetPicturesRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.model.api.scenic.ScenicPictureList;

import org.json.JSONException;

/**
 * Response handler for GetPicturesRequest. It turns the reply data into a ScenicPictureList for the callback.
 */
class WalletResponseHandler extends BaseLoader.ResponseCallback {
    final GonaApi owner;
    final ResultCallback callback;
    final GetPicturesRequest request;

    WalletResponseHandler(GonaApi api, ResultCallback callback, GetPicturesRequest request) {
        api.super();
        owner = api;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        // The cast holds only if the callback is an ErrorCallback or null.
        return owner.verifyNetwork((ErrorCallback) callback);
    }

    @Override
    protected void onSuccess(BaseRequest<?> request) {
        ScenicPictureList result = null;
        // Reads the stored typed request, not the parameter; no data gives success with a null
        // result.
        if (this.request.getData() != null) {
            try {
                result = ScenicPictureList.fromJson(this.request.getData().toJson());
            } catch (JSONException e) {
                if (null != callback) {
                    // On a parse failure: code 4108, the parser's message, then return before any
                    // success report.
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
