package com.gartalix.gona.net;

import com.e.a.api.request.GetTagInfoPageByOutTypeAndUserIdRequest;
import com.gartalix.gona.net.data.shop.StatusResult;

import org.json.JSONException;

/**
 * Output operation to post a StatusResult result.
 *
 */
class TaggedResultDelivery implements Runnable {
    final TaggedRequestTask task;
    final GetTagInfoPageByOutTypeAndUserIdRequest response;

    TaggedResultDelivery(TaggedRequestTask task, GetTagInfoPageByOutTypeAndUserIdRequest response) {
        this.task = task;
        this.response = response;
    }

    /**
     * Runs on the owner's handler thread after a code-0 response. It parses ComUserAndTagInfoList into a
     * StatusResult for a callback that may be null.
     */
    @Override
    public void run() {
        StatusResult result = null;
        // Absent data is not treated as failure; success is reported with a null result.
        if(this.response.getData() != null) {
            try {
                result = StatusResult.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if(this.task.callback != null) {
                    // Parse failures are reported with code 4108 and the JSON message.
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
