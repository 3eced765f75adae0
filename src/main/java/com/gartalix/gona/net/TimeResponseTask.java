/*
 * Parses the executed JoinClubMemberApi data into a ClubJoinResponse and reports it to
 * TimeRequestTask's callback. This is the same result type IdOnlyResponseTask builds for
 * ExitClubMemberRequest. A JSON error becomes a single failure call with code 4108.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.JoinClubMemberApi;
import com.gartalix.gona.net.data.club.ClubJoinResponse;

import org.json.JSONException;

 class TimeResponseTask implements Runnable {
    final TimeRequestTask requestTask;
    final JoinClubMemberApi response;

    TimeResponseTask(TimeRequestTask requestTask, JoinClubMemberApi response) {
        this.requestTask = requestTask;
        this.response = response;
    }

    @Override public void run() {
        ClubJoinResponse result = null;
        // Null data skips parsing and reports success with a null result.
        if (this.response.getData() != null) {
            try {
                result = ClubJoinResponse.fromJson(this.response.getData().toJson());
            } catch (JSONException e) {
                if (this.requestTask.callback != null) {
                    this.requestTask.callback.onResult(false,
                            null,
                            4108,
                            e.getMessage());
                }
                e.printStackTrace();
                // Returning keeps the callback from also getting a success call after the failure.
                return;
            }
        }

        if (this.requestTask.callback != null) {
            this.requestTask.callback.onResult(true, result, 0, response.getMessage());
        }
    }
}
