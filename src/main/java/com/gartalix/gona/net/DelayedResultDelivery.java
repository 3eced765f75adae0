package com.gartalix.gona.net;

import com.e.a.api.request.GetTravelSpecialDetailRequest;
import com.gartalix.gona.net.data.shop.CountResult;

import org.json.JSONException;

/**
 * Output operation to post a CountResult result.
 *
 */
class DelayedResultDelivery implements Runnable {
    final DelayedRequestTask task;
    final GetTravelSpecialDetailRequest response;

    DelayedResultDelivery(DelayedRequestTask task, GetTravelSpecialDetailRequest response) {
        this.task = task;
        this.response = response;
    }

    /**
     * Runs on the owner's handler thread after a code-0 response. It parses TravelSpecialInfo into a
     * CountResult for a callback that may be null.
     */
    @Override
    public void run() {
        CountResult result = null;
        // Null data skips parsing, and success is reported with a null result.
        if(this.response.getData() != null) {
            try {
                result = CountResult.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if(this.task.callback != null) {
                    // A JSON failure is reported with code 4108 and the exception message.
                    this.task.callback.onResult(false, null, 4108, e.getMessage());
                }

                e.printStackTrace();
                return;
            }
        }

        if(this.task.callback != null) {
            this.task.callback.onResult(true, result, 0, this.response.getMessage());
        }

    }
}
