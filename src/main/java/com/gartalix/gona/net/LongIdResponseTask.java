/*
 * Builds a ClubActiveResponse from the data of the executed GetActivityListByOutIdPageRequest and
 * delivers it to LongIdRequestTask's callback. Delivery is a single onResult call: success with
 * code 0 and the reply message, or failure with code 4108 when the JSON cannot be parsed.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetActivityListByOutIdPageRequest;
import com.gartalix.gona.net.data.club.ClubActiveResponse;

import org.json.JSONException;

 class LongIdResponseTask implements Runnable {
    final LongIdRequestTask requestTask;
    final GetActivityListByOutIdPageRequest response;

    LongIdResponseTask(LongIdRequestTask requestTask, GetActivityListByOutIdPageRequest response) {
        this.requestTask = requestTask;
        this.response = response;
    }

    @Override public void run() {
        ClubActiveResponse result = null;
        // With null data the result stays null and is still reported as success.
        if (response.getData() != null) {
            try {
                result = ClubActiveResponse.fromJson(response.getData().toJson());
            } catch (JSONException e) {
                if (requestTask.callback != null) {
                    requestTask.callback.onResult(false,
                            null,
                            4108,
                            e.getMessage());
                }
                e.printStackTrace();
                // The early return keeps a failed parse from also producing a success call.
                return;
            }
        }
        if (requestTask.callback != null) {
            requestTask.callback.onResult(true, result, 0, response.getMessage());
        }
    }
}
