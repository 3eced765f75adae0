package com.gartalix.gona.net;

import com.e.a.api.request.AddAddressRequest;
import com.shop.api.model.BoolResp;

class CountFetchResultTask implements Runnable {
  final CountFetchTask owner;
  final AddAddressRequest response;

  CountFetchResultTask(CountFetchTask owner, AddAddressRequest response) {
    this.owner = owner;
    this.response = response;
  }

  /**
   * Passes the BoolResp value straight through. Response data must be non-null here.
   */
  @Override public void run() {
    if (owner.listener != null) {
      owner.listener.onResult(true, ((BoolResp) response.getData()).value, 0,
          response.getMessage());
    }
  }
}
