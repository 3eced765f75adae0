/*
 * Looks up one page of activities by title with a GetActivityListByTitlePageRequest built from the
 * PageRequest and name. After execution, StringResponseTask parses the same object and reports to
 * this task's callback, and exceptions are passed to handleError with the callback uncast.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetActivityListByTitlePageRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class StringRequestTask implements Runnable {
    final ApiClient2 service;
    final PageRequest request;
    final String name;
    final ResultCallback callback;

    StringRequestTask(ApiClient2 service, PageRequest request, String name, ResultCallback callback) {
        this.service = service;
        this.request = request;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetActivityListByTitlePageRequest response = new GetActivityListByTitlePageRequest(request, name);

            ApiClient.execute(service.context, this.service.imageLoader, response);

            // Only code 0 counts as success. That reply is parsed later on service.handler; other
            // codes go to handleCode from this thread.
            if (response.getCode() == 0) {
                this.service.handler.post(new StringResponseTask(this, response));
            } else {
                // A null callback passes this cast; any other type that is not an ErrorCallback
                // throws, and the catch sends that to handleError.
                this.service.handleCode(response.getCode(), response.getMessage(), (ErrorCallback) this.callback);
            }
        } catch (Exception ex) {
            // Reached by exceptions from building or executing the request and from the dispatch
            // above.
            this.service.handleError(ex, this.callback);
        }
    }

}
