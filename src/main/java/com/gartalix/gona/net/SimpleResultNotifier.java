/*
 * Runs on the owner's handler after a successful contacts request and parses its data JSON into a
 * PersonListResponse for the task's callback.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetUserContactsByIdRequest;
import com.gartalix.gona.net.model.user.contact.PersonListResponse;

import org.json.JSONException;

class SimpleResultNotifier implements Runnable {
    final SimpleRequestTask task;
    final GetUserContactsByIdRequest request;

    SimpleResultNotifier(SimpleRequestTask task, GetUserContactsByIdRequest request) {
        this.task = task;
        this.request = request;
    }

    @Override
    public void run() {
        PersonListResponse response = null;
        // No data means success with a null result. A JSONException means failure with code 4108
        // followed by an early return, so the callback is called once at most.
        if (this.request.getData() != null) {
            try {
                response = PersonListResponse.fromJson(this.request.getData().getJson());
            } catch (JSONException e) {
                if (this.task.callback != null) {
                    this.task.callback.onResult(false, (Object) null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.task.callback != null) {
            this.task.callback.onResult(true, response, 0, this.request.getMessage());
        }
    }
}
