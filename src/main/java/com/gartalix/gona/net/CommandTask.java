/*
 * A Runnable that deletes a user contact. run rebuilds the contact as UserContact via JSON, sends
 * DeleteUserContactApi through ApiClient.sendRequest and, on code 0, posts a BooleanResultTask to
 * the service handler.
 */
package com.gartalix.gona.net;

import com.shop.api.model.UserContact;
import com.e.a.api.request.DeleteUserContactApi;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.user.contact.ContactInfo;

class CommandTask implements Runnable {

    final ApiService service;
    final ContactInfo request;
    final ResultCallback callback;
    CommandTask(ApiService service, ContactInfo request,
                ResultCallback callback) {
        this.service = service;
        this.request = request;
        this.callback = callback;
    }

    public void run() {
        try {

            DeleteUserContactApi requestApi = new DeleteUserContactApi(UserContact.fromJson(request.toJson().toString()));

            ApiClient.sendRequest(service.context, service.imageLoader, requestApi);

            // Nonzero codes go to handleCode with the server message. Exceptions, including JSON
            // conversion failures, are printed and then passed to handleError.
            if (requestApi.getCode() == 0){
                service.handler.post(new BooleanResultTask(this, requestApi));
            } else {
                service.handleCode(requestApi.getCode(), requestApi.getMessage(), callback);
            }

        } catch (Exception e) {
            e.printStackTrace();
            service.handleError(e, callback);
        }
    }
}
