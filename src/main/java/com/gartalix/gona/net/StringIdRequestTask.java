/*
 * Requests one page of GetAllActivityListPageRequest results built from the PageRequest, an id and
 * a name, executed through ApiClient with the service's context and imageLoader.
 * StringIdResponseTask receives the executed object and this task, so it parses the data and
 * reports to the same callback; exceptions go to handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetAllActivityListPageRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class StringIdRequestTask implements Runnable {
    final ApiClient2 service;
    final PageRequest request;
    final long id;
    final String name;
    final ResultCallback callback;

    StringIdRequestTask(ApiClient2 service, PageRequest request, long id, String name, ResultCallback callback) {
        this.service = service;
        this.request = request;
        this.id = id;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Arguments go in the order page, id, name; the name is passed as given, including
            // null.
            GetAllActivityListPageRequest response = new GetAllActivityListPageRequest(request, id, name);

            ApiClient.execute(service.context, this.service.imageLoader, response);

            // Only code 0 counts as success. That reply is parsed later on service.handler; other
            // codes go to handleCode from this thread.
            if (response.getCode() == 0) {
                this.service.handler.post(new StringIdResponseTask(this, response));
            } else {
                this.service.handleCode(response.getCode(), response.getMessage(), (ErrorCallback) this.callback);
            }
        } catch (Exception ex) {
            // Covers failures from construction, execution and the ErrorCallback cast above.
            this.service.handleError(ex, this.callback);
        }
    }

}
