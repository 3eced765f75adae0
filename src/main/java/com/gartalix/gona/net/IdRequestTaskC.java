/*
 * Loads one page of GetMySubjectListRequest results for an id. The PageRequest and id go into the
 * request, which ApiClient executes with the service's context and imageLoader.
 * IdRequestResponseTaskC receives both the executed request and this task, so it parses the data
 * and reports to the same callback.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetMySubjectListRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class IdRequestTaskC implements Runnable {
    final ApiClient2 service;
    final PageRequest request;
    final long id;
    /**
     * Used on every path: cast to ErrorCallback for handleCode, passed as is to handleError, and
     * read by IdRequestResponseTaskC for onResult.
     */
    final ResultCallback callback;

    IdRequestTaskC(ApiClient2 service, PageRequest request, long id, ResultCallback callback) {
        this.service = service;
        this.request = request;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetMySubjectListRequest response = new GetMySubjectListRequest(request, id);

            // Code, message and data are read from response once this returns; an exception thrown
            // here skips straight to handleError.
            ApiClient.execute(service.context, service.imageLoader, response);

            // Only code 0 counts as success. That reply is parsed later on service.handler; other
            // codes go to handleCode from this thread.
            if (response.getCode() == 0) {
                service.handler.post(new IdRequestResponseTaskC(this, response));
            } else {
                service.handleCode(response.getCode(), response.getMessage(), (ErrorCallback) callback);
            }
        } catch (Exception ex) {
            service.handleError(ex, callback);
        }
    }

}
