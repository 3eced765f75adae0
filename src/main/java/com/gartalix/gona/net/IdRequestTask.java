/*
 * Fetches club info for one id by building a GetClubInfoRequest and executing it through ApiClient
 * with the service's context and imageLoader. The executed request goes on to IdResponseTask,
 * which reads its data and this task's callback; thrown exceptions bypass the code check and go to
 * handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetClubInfoRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class IdRequestTask implements Runnable {
    final ApiClient2 service;
    final long id;
    final ResultCallback callback;

    IdRequestTask(ApiClient2 service, long id, ResultCallback callback) {
        this.service = service;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetClubInfoRequest response = new GetClubInfoRequest(id);

            ApiClient.execute(service.context, this.service.imageLoader, response);

            // Only code 0 counts as success. That reply is parsed later on service.handler; other
            // codes go to handleCode from this thread.
            if (response.getCode() == 0) {
                this.service.handler.post(new IdResponseTask(this, response));
            } else {
                // A null callback casts fine; one that is not an ErrorCallback throws
                // ClassCastException, which is caught below and sent to handleError.
                this.service.handleCode(response.getCode(), response.getMessage(), (ErrorCallback) this.callback);
            }
        } catch (Exception ex) {
            // Catches failures from building and executing the request as well as from the
            // dispatch above.
            this.service.handleError(ex, this.callback);
        }
    }

}
