/*
 * Searches clubs by name one page at a time. The PageRequest and name go into a
 * GetClubInfoListByClubNamePageRequest, which ApiClient executes with the service's context and
 * imageLoader. NameResponseTask then reads the executed request and this task's callback; any
 * exception goes to handleError instead.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetClubInfoListByClubNamePageRequest;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class NameRequestTask implements Runnable {
    final ApiClient2 service;
    final PageRequest request;
    /**
     * Passed unchanged to the request; this class does no trimming or checks, so null or empty
     * names reach GetClubInfoListByClubNamePageRequest as given.
     */
    final String name;
    final ResultCallback callback;

    NameRequestTask(ApiClient2 service, PageRequest request, String name, ResultCallback callback) {
        this.service = service;
        this.request = request;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetClubInfoListByClubNamePageRequest response = new GetClubInfoListByClubNamePageRequest(request, name);

            ApiClient.execute(service.context, service.imageLoader, response);

            // Only code 0 counts as success. That reply is parsed later on service.handler; other
            // codes go to handleCode from this thread.
            if (response.getCode() == 0) {
                service.handler.post(new NameResponseTask(this, response));
            } else {
                service.handleCode(response.getCode(), response.getMessage(), (ErrorCallback) this.callback);
            }
        } catch (Exception ex) {
            // Also catches the ClassCastException from a callback that is not an ErrorCallback.
            service.handleError(ex, callback);
        }
    }

}
