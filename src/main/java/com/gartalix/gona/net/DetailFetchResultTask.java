/*
 * Turns a successful AddAddressApi reply into an AddressInfo and hands it to the listener on the
 * handler thread.
 */
package com.gartalix.gona.net;

import org.json.JSONException;

import com.e.a.api.request.AddAddressApi;
import com.gartalix.gona.region.AddressInfo;

class DetailFetchResultTask implements Runnable {
  final DetailFetchTask owner;
  final AddAddressApi response;

  DetailFetchResultTask(DetailFetchTask owner, AddAddressApi response) {
    this.owner = owner;
    this.response = response;
  }

  @Override public void run() {
    AddressInfo payload1 = null;
    // No data gives a success result with a null payload. A JSON parse failure reports code 4108
    // with the exception message and returns before the success call.
    if (response.getData() != null) {
      try {
        payload1 = AddressInfo.fromJsonString(response.getData().getJson());
      } catch (JSONException jsonException) {
        if (owner.listener != null) {
          owner.listener.onResult(false, null, 4108,
              jsonException.getMessage());
        }
        jsonException.printStackTrace();
        return;
      }
    }
    if (owner.listener != null) {
      owner.listener.onResult(true, payload1, 0, response.getMessage());
    }
  }
}
