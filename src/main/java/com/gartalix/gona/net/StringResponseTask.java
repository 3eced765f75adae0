/*
 * Parses a title-search reply from GetActivityListByTitlePageRequest into an ActivityListResult
 * and delivers it to StringRequestTask's callback. When the callback is set, one onResult follows:
 * failure with code 4108 on a JSONException, otherwise success with code 0 and the reply message.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetActivityListByTitlePageRequest;
import com.gartalix.gona.net.data.club.ActivityListResult;

import org.json.JSONException;

class StringResponseTask implements Runnable {
    final StringRequestTask requestTask;
    final GetActivityListByTitlePageRequest response;

    StringResponseTask(StringRequestTask requestTask, GetActivityListByTitlePageRequest response) {
        this.requestTask = requestTask;
        this.response = response;
    }

    @Override
    public void run() {
        ActivityListResult result = null;

        // With null data, success is reported with a null result.
        if (this.response.getData() != null) {
            try {
                result = ActivityListResult.fromJson(this.response.getData().toJson());
            } catch (JSONException e) {
                if (this.requestTask.callback != null) {
                    this.requestTask.callback.onResult(false,
                            null,
                            4108,
                            e.getMessage());
                }
                e.printStackTrace();
                // Ends the run so the failure is not followed by a success report.
                return;
            }
        }

        if (this.requestTask.callback != null) {
            this.requestTask.callback.onResult(true, result, 0, response.getMessage());
        }
    }
}
