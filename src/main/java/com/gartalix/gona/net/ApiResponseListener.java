/*
 * Receives the reply stream for a batch sent by ApiClient.sendRequests and has the session parse
 * it into the requests. It routes the outcome by the first request's code alone: 0 goes to
 * ApiClient.onSuccess, and anything else goes to handleErrorCode with the parsed store's cursor.
 */
package com.gartalix.gona.net;

import android.content.Context;

import com.shop.api.net.ApiSession;
import com.app.net.BaseRequest;
import com.app.net.NotificationStore;

import java.io.InputStream;

final class ApiResponseListener implements HttpUtil.StreamCallback {
    final ApiSession client;
    final BaseRequest[] requests;
    final String requestId;
    final Context context;

    ApiResponseListener(ApiSession client, BaseRequest[] requests, String requestId, Context context) {
        this.client = client;
        this.requests = requests;
        this.requestId = requestId;
        this.context = context;
    }

    @Override
    public void onStreamReady(InputStream stream) {
        NotificationStore top = this.client.parseStream(this.requests, stream);
        // The codes of later requests in the batch never affect this branch.
        if (this.requests[0].getCode() == 0) {
            ApiClient.onSuccess(top);
        } else {
            ApiClient.handleErrorCode(this.requests[0].getCode(), this.requestId, this.context, this.client, this.requests, top.getCursor());
        }
    }
}
