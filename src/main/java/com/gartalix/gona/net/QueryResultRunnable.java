/*
 * Turns an add-contact response into ContactInfo, as posted by QueryTask through the service
 * handler, and passes it to the task's callback.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.AddUserContactApi;
import com.gartalix.gona.net.model.user.contact.ContactInfo;

import org.json.JSONException;

class QueryResultRunnable implements Runnable {
    final QueryTask task;
    final AddUserContactApi result;
    QueryResultRunnable(QueryTask task, AddUserContactApi request){
        this.task = task;
        this.result = request;
    }
    public void run() {
        ContactInfo addressInfo = null;
        // With no data, the callback still gets success with a null contact. A JSON parse failure
        // instead reports failure with code 4108 and the exception message, then returns so that
        // success is not also reported.
        if (result.getData() != null)
            try {
                addressInfo = ContactInfo.fromJson(result.getData().getJson());
            } catch (JSONException e) {
                addressInfo = null;
                if (task.callback != null)
                    task.callback.onResult(false, null, 4108, e.getMessage());
                e.printStackTrace();
                return;
            }
        if (task.callback != null)
            task.callback.onResult(true, addressInfo, 0, result.getMessage());
    }
}
