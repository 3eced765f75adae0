/*
 * A Runnable that adds a user contact. It converts ContactInfo to UserContact via JSON, sends
 * AddUserContactApi with ApiClient.sendRequest, and on code 0 posts a QueryResultRunnable, so
 * parsing and the callback run through the service handler.
 */
package com.gartalix.gona.net;

import com.shop.api.model.UserContact;
import com.e.a.api.request.AddUserContactApi;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.user.contact.ContactInfo;

class QueryTask implements Runnable {
    final ApiService service;
    final ContactInfo request;
    final ResultCallback callback;
    QueryTask(ApiService service, ContactInfo request,
              ResultCallback callback) {
        this.service = service;
        this.request = request;
        this.callback = callback;
    }

    public void run() {
        try {
            AddUserContactApi requestApi = new AddUserContactApi(UserContact.fromJson(request.toJson().toString()));

            ApiClient.sendRequest(service.context, service.imageLoader, requestApi);
            if (requestApi.getCode() == 0) {
                service.handler.post(new QueryResultRunnable(this, requestApi));
            } else {
                // Other codes go to handleCode, and any exception, including the JSON conversion
                // before sending, goes to handleError.
                service.handleCode(requestApi.getCode(), requestApi.getMessage(), callback);
            }
        } catch (Exception e) {
            service.handleError(e, callback);
        }

    }
}
