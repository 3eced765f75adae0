/*
 * Runs the GetActiveByOutUserIdPageRequest for getActivesByOutUserId on a TaskExecutor pool
 * thread. On code 0 it posts DetailResultRunnable to the client's handler. Other codes go to
 * handleCode, and any thrown exception goes to handleError.
 */
package com.gartalix.gona.net;

import com.shop.api.model.PageRequest;
import com.e.a.api.request.GetActiveByOutUserIdPageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class DetailRunnable implements Runnable {
    final ApiClient2 apiClient;
    final PageRequest request;
    /**
     * Holds the club id from getActivesByOutUserId, which is passed as the request's second
     * argument.
     */
    final long sessionId;
    final ResultCallback callback;

    DetailRunnable(ApiClient2 apiClient, PageRequest request, long sessionId, ResultCallback callback) {
        this.apiClient = apiClient;
        this.request = request;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    public void run() {
        try {
            GetActiveByOutUserIdPageRequest req = new GetActiveByOutUserIdPageRequest(this.request, this.sessionId);
            ApiClient.execute(this.apiClient.context, this.apiClient.imageLoader, req);
            if(req.getCode() == 0) {
                // Parsing and the callback move to the handler's thread. The return keeps
                // handleCode from also running.
                this.apiClient.handler.post(new DetailResultRunnable(this, req));
                return;
            }

            this.apiClient.handleCode(req.getCode(), req.getMessage(), ((ErrorCallback) this.callback));
        } catch(Exception e) {
            this.apiClient.handleError(e, this.callback);
        }

    }
}
