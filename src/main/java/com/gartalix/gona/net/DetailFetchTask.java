/*
 * Sends an AddAddressApi request built from the AddressInfo on the running thread. Code 0 posts a
 * DetailFetchResultTask that parses the returned address. Other codes go to handleCode and
 * exceptions to handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.AddAddressApi;
import com.shop.api.model.MyAddressContentInfo;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.region.AddressInfo;

class DetailFetchTask implements Runnable {
  final ApiService owner;
  final AddressInfo request;
  final ResultCallback listener;

  DetailFetchTask(ApiService owner, AddressInfo request, ResultCallback listener) {
    this.owner = owner;
    this.request = request;
    this.listener = listener;
  }

  @Override public void run() {
    try {
      AddAddressApi request1 =
          new AddAddressApi(MyAddressContentInfo.parse(this.request.toJson().toString()));
      ApiClient.send(owner.context, owner.imageLoader, request1);
      // Only code 0 is parsed. A non-zero code never reaches DetailFetchResultTask.
      if (request1.getCode() == 0) {
        owner.handler.post(new DetailFetchResultTask(this, request1));
      } else {
        owner.handleCode(request1.getCode(), request1.getMessage(), listener);
      }
    } catch (Exception exception) {
      owner.handleError(exception, listener);
    }
  }
}
