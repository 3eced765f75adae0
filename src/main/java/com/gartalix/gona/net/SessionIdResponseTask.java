/*
 * Parses the data of an executed GetAllLiveListPageRequest into a LiveListResult and passes it to
 * SessionIdRequestTask's callback. The outcome is at most one onResult call: success with code 0,
 * or failure with code 4108 and the JSONException message if parsing fails.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetAllLiveListPageRequest;
import com.gartalix.gona.net.data.club.LiveListResult;

import org.json.JSONException;

 class SessionIdResponseTask implements Runnable {
    final SessionIdRequestTask requestTask;
    final GetAllLiveListPageRequest response;

    SessionIdResponseTask(SessionIdRequestTask requestTask, GetAllLiveListPageRequest response) {
        this.requestTask = requestTask;
        this.response = response;
    }

    @Override
    public void run() {
        LiveListResult result = null;
        // Absent data skips parsing and still reports success, with result null.
        if (response.getData() != null) {
            try {
                result = LiveListResult.fromJson(response.getData().toJson());
            } catch (JSONException e) {
                if (requestTask.callback != null) {
                    requestTask.callback.onResult(false,
                            null,
                            4108,
                            e.getMessage());
                }
                e.printStackTrace();
                // The return keeps a failed parse from reaching the success call.
                return;
            }
        }
        if (requestTask.callback != null) {
            requestTask.callback.onResult(true, result, 0, response.getMessage());
        }
    }
}
