/*
 * Second half of DetailRunnable: it reads the callback from its parent and the finished request,
 * then makes one onResult call. That call is either success with the parsed data or failure code
 * 4108 with the JSON error message.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetActiveByOutUserIdPageRequest;
import com.gartalix.gona.net.data.club.ClubMemberResponse;

import org.json.JSONException;

/**
 * Runs on the handler's thread and turns the ClubMemberInfoList JSON into a ClubMemberResponse.
 */
class DetailResultRunnable implements Runnable {
    final DetailRunnable parent;
    final GetActiveByOutUserIdPageRequest response;

    DetailResultRunnable(DetailRunnable parent, GetActiveByOutUserIdPageRequest response) {
        this.parent = parent;
        this.response = response;
    }

    public void run() {
        ClubMemberResponse resultData = null;

        // When the response has no data, resultData stays null and the callback still gets success
        // with code 0 and the server message.
        if(this.response.getData() != null) {
            try {
                resultData = ClubMemberResponse.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if(this.parent.callback != null) {
                    this.parent.callback.onResult(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }

        if(this.parent.callback != null) {
            this.parent.callback.onResult(true, resultData, 0, this.response.getMessage());
        }

    }
}
