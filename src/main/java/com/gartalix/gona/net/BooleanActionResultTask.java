/*
 * Delivers a delete result to the task's listener and does nothing when the listener is null. The
 * flag is true only when data is present and its value is 1.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DeleteAddressApi;

class BooleanActionResultTask implements Runnable {
  final BooleanActionTask owner;
  final DeleteAddressApi response;

  BooleanActionResultTask(BooleanActionTask owner, DeleteAddressApi response) {
    this.owner = owner;
    this.response = response;
  }

  @Override public void run() {
    if (owner.listener != null) {
      owner.listener.onResult(true, response.getData() != null && response.getData().value == 1, 0,
          response.getMessage());
    }
  }
}
