/*
 * Fetches a user address by id with GetUserAddressByIdRequest. Code 0 posts a ListFetchResultTask
 * to the owner's handler. Other codes go to handleCode and thrown exceptions to handleError, both
 * with the same listener.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetUserAddressByIdRequest;
import com.gartalix.gona.e.callback.ResultCallback;

class ListFetchTask implements Runnable {
  final ApiService owner;
  final Long id;
  final ResultCallback listener;

  ListFetchTask(ApiService owner, Long id, ResultCallback listener) {
    this.owner = owner;
    this.id = id;
    this.listener = listener;
  }

  @Override public void run() {
    try {
      GetUserAddressByIdRequest request = new GetUserAddressByIdRequest(id);
      ApiClient.send(owner.context, owner.imageLoader, request);
      if (request.getCode() == 0) {
        owner.handler.post(new ListFetchResultTask(this, request));
      } else {
        owner.handleCode(request.getCode(), request.getMessage(), listener);
      }
    } catch (Exception exception) {
      owner.handleError(exception, listener);
    }
  }
}
