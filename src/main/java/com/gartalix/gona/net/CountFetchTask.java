/*
 * Sends an AddAddressRequest built from the AddressInfo and passes the reply on. Code 0 posts a
 * CountFetchResultTask to the owner's handler, other codes go to handleCode, and exceptions go to
 * handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.AddAddressRequest;
import com.shop.api.model.MyAddressContentInfo;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.region.AddressInfo;

class CountFetchTask implements Runnable {
  final ApiService owner;
  final AddressInfo request;
  final ResultCallback listener;

  CountFetchTask(ApiService owner, AddressInfo request, ResultCallback listener) {
    this.owner = owner;
    this.request = request;
    this.listener = listener;
  }

  @Override public void run() {
    try {
      // The AddressInfo is turned into JSON text and parsed again as MyAddressContentInfo. A
      // failure here is caught below and reported through handleError, the same way as a network
      // failure.
      AddAddressRequest request1 =
          new AddAddressRequest(MyAddressContentInfo.parse(request.toJson().toString()));
      ApiClient.send(owner.context, owner.imageLoader, request1);
      if (request1.getCode() == 0) {
        owner.handler.post(new CountFetchResultTask(this, request1));
      } else {
        owner.handleCode(request1.getCode(), request1.getMessage(), listener);
      }
    } catch (Exception exception) {
      owner.handleError(exception, listener);
    }
  }
}
