/*
 * Reports a DeleteUserContactApi result to the owner's callback if one is set. Success is always
 * true here, and the flag is true only when data exists with value 1.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DeleteUserContactApi;

class BooleanResultTask implements Runnable {
  final CommandTask owner;
  final DeleteUserContactApi response;

  BooleanResultTask(CommandTask owner, DeleteUserContactApi response) {
    this.owner = owner;
    this.response = response;
  }

  @Override public void run() {
    if (owner.callback != null) {
      owner.callback.onResult(true, response.getData() != null && response.getData().value == 1, 0,
          response.getMessage());
    }
  }
}
