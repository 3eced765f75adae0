package com.gartalix.gona.net;

import com.e.a.api.request.GetTravelSpecialListPageRequest;
import com.gartalix.gona.net.data.shop.LiveData;

import org.json.JSONException;

/**
 * Output operation to post a LiveData result.
 *
 */
class CachedResultDelivery implements Runnable {
    final CachedRequestTask task;
    final GetTravelSpecialListPageRequest response;

    CachedResultDelivery(CachedRequestTask task, GetTravelSpecialListPageRequest response) {
        this.task = task;
        this.response = response;
    }

    /**
     * Runs on the owner's handler thread after a code-0 response. It parses TravelSpecialInfoList into
     * LiveData for a callback that may be null.
     */
    @Override
    public void run() {
        LiveData result = null;
        // Missing data is reported as success with a null result.
        if(this.response.getData() != null) {
            try {
                result = LiveData.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if(this.task.callback != null) {
                    // Parse failures are reported with code 4108 and the JSON exception message.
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
