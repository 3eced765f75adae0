/*
 * Builds a RegionEntryList from the reply data and passes it to the listener, if one is set.
 */
package com.gartalix.gona.net;

import org.json.JSONException;

import com.e.a.api.request.GetUserAddressByIdRequest;
import com.gartalix.gona.region.RegionEntryList;

class ListFetchResultTask implements Runnable {
  final ListFetchTask owner;
  final GetUserAddressByIdRequest response;

  ListFetchResultTask(ListFetchTask owner, GetUserAddressByIdRequest response) {
    this.owner = owner;
    this.response = response;
  }

  @Override public void run() {
    RegionEntryList payload = null;
    // The data is serialized again with toJson before parsing. Missing data gives success with a
    // null payload, and a JSONException gives a 4108 failure with no success call.
    if (response.getData() != null) {
      try {
        payload = RegionEntryList.fromJson(response.getData().toJson());
      } catch (JSONException e) {
        if (owner.listener != null) {
          owner.listener.onResult(false, null, 4108, e.getMessage());
        }
        e.printStackTrace();
        return;
      }
    }
    if (owner.listener != null) {
      owner.listener.onResult(true, payload, 0, response.getMessage());
    }
  }
}
