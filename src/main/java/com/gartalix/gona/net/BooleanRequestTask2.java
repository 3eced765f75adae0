/*
 * A Runnable that edits a user contact. run converts ContactInfo to UserContact through JSON,
 * sends EditUserContactApi with ApiClient.sendRequest, and posts a BooleanResultRunnable to the
 * service handler when the code is 0. Other codes go to handleCode, and any exception, including
 * conversion failures, goes to handleError.
 */
package com.gartalix.gona.net;

import com.shop.api.model.UserContact;
import com.e.a.api.request.EditUserContactApi;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.user.contact.ContactInfo;

class BooleanRequestTask2 implements Runnable {
    final ApiService service;
    final ContactInfo request;
    final ResultCallback callback;
    BooleanRequestTask2(ApiService service, ContactInfo request,
                        ResultCallback callback) {
        this.service = service;
        this.request = request;
        this.callback = callback;
    }

    public void run() {
        try {
            EditUserContactApi requestApi = new EditUserContactApi(UserContact.fromJson(request.toJson().toString()));
            ApiClient.sendRequest(service.context, service.imageLoader, requestApi);
            // Code 0 is the only value treated as success.
            if (requestApi.getCode() == 0) {
                service.handler.post(new BooleanResultRunnable(this, requestApi));
            } else{
                service.handleCode(requestApi.getCode(), requestApi.getMessage(), callback);
            }
        } catch (Exception e) {
            service.handleError(e, callback);
        }
    }
}
