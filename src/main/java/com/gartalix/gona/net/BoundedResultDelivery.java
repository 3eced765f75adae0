/*
 * Turns a code-0 GetActivityMemberListRequest into a DetailResult for the task's callback, and
 * does nothing when the callback is null. The data is serialized with toJson and parsed by
 * DetailResult.fromJson. Missing data is reported as success with a null result. A JSONException
 * is reported as failure with code 4108 and the exception message.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetActivityMemberListRequest;
import com.gartalix.gona.net.data.club.DetailResult;

import org.json.JSONException;

/**
 * Output operation to post a DetailResult result.
 *
 */
class BoundedResultDelivery implements Runnable {
    final BoundedRequestTask task;
    final GetActivityMemberListRequest response;

    BoundedResultDelivery(BoundedRequestTask task, GetActivityMemberListRequest response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        DetailResult result = null;
        if(this.response.getData() != null) {
            try {
                result = DetailResult.fromJson(this.response.getData().toJson());
            } catch (JSONException e) {
                if(this.task.callback != null) {
                    this.task.callback.onResult(false, null, 4108, e.getMessage());
                }

                e.printStackTrace();
                // Returning here keeps the failure as the only report; without it the success call
                // below would follow.
                return;
            }
        }

        if(this.task.callback != null) {
            this.task.callback.onResult(true, result, 0, this.response.getMessage());
        }

    }
}
