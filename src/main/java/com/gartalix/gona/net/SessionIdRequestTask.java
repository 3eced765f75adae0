/*
 * Requests one page of GetAllLiveListPageRequest results from the PageRequest stored in id and the
 * long stored in key. After ApiClient executes it, SessionIdResponseTask works on the same request
 * object and this task's callback; exceptions go to handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetAllLiveListPageRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class SessionIdRequestTask implements Runnable {
    final ApiClient2 service;
    /**
     * Holds the PageRequest, and key holds the long passed with it; both go to the request
     * constructor in that order.
     */
    final PageRequest id;
    final long key;
    final ResultCallback callback;

    SessionIdRequestTask(ApiClient2 service, PageRequest id, long key, ResultCallback callback) {
        this.service = service;
        this.id = id;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetAllLiveListPageRequest response = new GetAllLiveListPageRequest(id, key);

            ApiClient.execute(service.context, service.imageLoader, response);

            // Only code 0 counts as success. That reply is parsed later on service.handler; other
            // codes go to handleCode from this thread.
            if (response.getCode() == 0) {
                service.handler.post(new SessionIdResponseTask(this, response));
            } else {
                service.handleCode(response.getCode(), response.getMessage(), (ErrorCallback) callback);
            }
        } catch (Exception ex) {
            // Also receives the ClassCastException raised when callback is not an ErrorCallback.
            service.handleError(ex, callback);
        }
    }

}
