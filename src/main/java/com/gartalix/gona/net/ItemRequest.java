/*
 * Callback for a PushRecordRequest that turns its JSON data into a StatusResponse. The listener,
 * if set, gets either success with that payload or a failure with a code.
 */
package com.gartalix.gona.net;

import org.json.JSONException;

import com.app.net.BaseRequest;
import com.e.a.api.request.PushRecordRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.push.StatusResponse;

class ItemRequest extends BaseLoader.ResponseCallback {
  final ApiService owner;
  final ResultCallback listener;
  final PushRecordRequest request;

  ItemRequest(ApiService owner, ResultCallback listener, PushRecordRequest request) {
    // owner.super() ties this callback to the given ApiService instance.
    owner.super();
    this.owner = owner;
    this.listener = listener;
    this.request = request;
  }

  @Override protected boolean shouldHandle() {
    // A false result here means dispatch queues nothing.
    return owner.verifyNetwork((ErrorCallback) listener);
  }

  @Override protected void onSuccess(BaseRequest<?> response) {
    StatusResponse payload = null;
    if (this.request.getData() != null) {
      try {
        payload = StatusResponse.fromJsonString(this.request.getData().getJson());
      } catch (JSONException e) {
        // Parse failures use the fixed code 4108 instead of a server code.
        if (listener != null) {
          listener.onResult(false, null, 4108, e.getMessage());
        }
        e.printStackTrace();
        return;
      }
    }
    if (listener != null) {
      listener.onResult(true, payload, 0, this.request.getMessage());
    }
  }

  @Override protected void onException(Exception exception) {
    owner.handleError(exception, listener);
  }

  /**
   * Non-zero server codes are passed unchanged to the owner's handleCode.
   */
  @Override protected void onErrorResponse(BaseRequest<?> response) {
    owner.handleCode(response.getCode(), response.getMessage(), listener);
  }
}
