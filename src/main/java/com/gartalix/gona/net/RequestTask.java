/*
 * Runnable that sends a DelSubjectLiveInfoRequest for id through ApiClient2 and routes the
 * outcome. Success is posted to the client's handler as a ResultNotifier, a nonzero code goes to
 * client.handleCode, and any exception goes to client.handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DelSubjectLiveInfoRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class RequestTask implements Runnable {

    final long id;
    final ResultCallback<Boolean> listener;

    final ApiClient2 client;

    RequestTask(ApiClient2 client, long id, ResultCallback<Boolean> callback) {
        this.client = client;
        this.id = id;
        this.listener = callback;
    }

    @Override
    public void run() {
        try {
            DelSubjectLiveInfoRequest request = new DelSubjectLiveInfoRequest(id);

            // run performs the request in place and reads the code only after execute returns. A
            // code of 0 is treated as success, and the result is posted so the listener runs on
            // the thread of client.handler.
            ApiClient.execute(client.context, client.imageLoader, request);

            if (request.getCode() == 0) {
                client.handler.post(new ResultNotifier(this, request));
            } else {
                client.handleCode(request.getCode(), request.getMessage(), (ErrorCallback) listener);
            }
        } catch (Exception e) {
            client.handleError(e, listener);
        }
    }
}
