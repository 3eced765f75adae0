/*
 * Converts the data of a code-0 GetMyClubInfoListRequest into a ClubListResult and passes it to
 * the task's callback, skipping a null callback. Null data gives success with a null result. A
 * JSONException from parsing gives one failure call with code 4108 and the exception message, and
 * no success call.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetMyClubInfoListRequest;
import com.gartalix.gona.net.data.club.ClubListResult;

import org.json.JSONException;

/**
 * Output operation to post a ClubListResult result.
 *
 */
class KeyedResultDelivery implements Runnable {
    final KeyedRequestTask task;
    final GetMyClubInfoListRequest response;

    KeyedResultDelivery(KeyedRequestTask task, GetMyClubInfoListRequest response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        ClubListResult result = null;
        if(this.response.getData() != null) {
            try {
                result = ClubListResult.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if(this.task.callback != null) {
                    this.task.callback.onResult(false, null, 4108, e.getMessage());
                }

                e.printStackTrace();
                // Stops here so the callback does not also receive the success report below.
                return;
            }
        }

        if(this.task.callback != null) {
            this.task.callback.onResult(true, result, 0, this.response.getMessage());
        }

    }
}
