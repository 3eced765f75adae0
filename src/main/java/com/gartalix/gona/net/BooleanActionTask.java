/*
 * Runs a DeleteAddressApi call for the given id and routes the outcome. Code 0 is posted to the
 * owner's handler as a BooleanActionResultTask. Any other code goes to handleCode, and a thrown
 * exception goes to handleError, both with the same listener.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DeleteAddressApi;
import com.gartalix.gona.e.callback.ResultCallback;

class BooleanActionTask implements Runnable {
  final ApiService owner;
  final Long id;
  final ResultCallback listener;

  BooleanActionTask(ApiService owner, Long id, ResultCallback listener) {
    this.owner = owner;
    this.id = id;
    this.listener = listener;
  }

  @Override public void run() {
    try {
      DeleteAddressApi request = new DeleteAddressApi(id);
      ApiClient.send(owner.context, owner.imageLoader, request);
      if (request.getCode() == 0) {
        owner.handler.post(new BooleanActionResultTask(this, request));
      } else {
        owner.handleCode(request.getCode(), request.getMessage(), listener);
      }
    } catch (Exception exception) {
      owner.handleError(exception, listener);
    }
  }
}
