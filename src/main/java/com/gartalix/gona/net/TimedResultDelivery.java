/*
 * Converts the data of a code-0 GetSubjectLiveDetailByIdRequest into a LiveInfo for the task's
 * callback, skipping a null callback. Missing data gives success with a null result. A
 * JSONException gives a failure with code 4108 and the exception message.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetSubjectLiveDetailByIdRequest;
import com.gartalix.gona.net.model.club.LiveInfo;

import org.json.JSONException;

/**
 * Output operation to post a LiveInfo result.
 *
 */
class TimedResultDelivery implements Runnable {
    final TimedRequestTask task;
    final GetSubjectLiveDetailByIdRequest response;

    TimedResultDelivery(TimedRequestTask task, GetSubjectLiveDetailByIdRequest response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        LiveInfo result = null;
        if(this.response.getData() != null) {
            try {
                result = LiveInfo.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if(this.task.callback != null) {
                    this.task.callback.onResult(false, null, 4108, e.getMessage());
                }

                e.printStackTrace();
                // Returning keeps the failure as the only report the callback receives.
                return;
            }
        }

        if(this.task.callback != null) {
            this.task.callback.onResult(true, result, 0, this.response.getMessage());
        }

    }
}
