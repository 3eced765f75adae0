package com.gartalix.gona.net;

import com.e.a.api.request.AddAddressRequest;

class CountFetchResultTask implements Runnable {
  final CountFetchTask owner;
  final AddAddressRequest response;

  CountFetchResultTask(CountFetchTask owner, AddAddressRequest response) {
    this.owner = owner;
    this.response = response;
  }

  /**
   * Passes the BoolResp value straight through; a reply with no data counts as false.
   */
  @Override public void run() {
    if (owner.listener != null) {
      owner.listener.onResult(true, response.getData() != null && response.getData().value, 0,
          response.getMessage());
    }
  }
}
