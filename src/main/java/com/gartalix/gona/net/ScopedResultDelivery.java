/*
 * Turns the data of a code-0 GetClubListPageByTagIdRequest into a ClubListResult for the task's
 * callback, and skips a null callback. Absent data gives success with a null result. A
 * JSONException gives a single failure call with code 4108 and the exception message.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetClubListPageByTagIdRequest;
import com.gartalix.gona.net.data.club.ClubListResult;

import org.json.JSONException;

/**
 * Output operation to post a ClubListResult result.
 *
 */
class ScopedResultDelivery implements Runnable {
    final ScopedRequestTask task;
    final GetClubListPageByTagIdRequest response;

    ScopedResultDelivery(ScopedRequestTask task, GetClubListPageByTagIdRequest response) {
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
                // Returning here ensures the callback gets only the failure, not the success call
                // that follows.
                return;
            }
        }

        if(this.task.callback != null) {
            this.task.callback.onResult(true, result, 0, this.response.getMessage());
        }

    }
}
