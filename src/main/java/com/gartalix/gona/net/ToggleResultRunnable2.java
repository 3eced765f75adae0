/*
 * Club counterpart of ToggleResultRunnable, posted by ToggleRunnable for a
 * GetClubActivityDetailRequest that returns code 0. It makes one onResult call with the parsed
 * ActivityDetail through the parent's callback.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetClubActivityDetailRequest;
import com.gartalix.gona.net.data.club.ActivityDetail;

import org.json.JSONException;

class ToggleResultRunnable2 implements Runnable {
    final ToggleRunnable parent;
    final GetClubActivityDetailRequest response;

    ToggleResultRunnable2(ToggleRunnable parent, GetClubActivityDetailRequest response) {
        this.parent = parent;
        this.response = response;
    }

    public void run() {
        ActivityDetail resultData = null;

        // With no data, the callback gets success, a null ActivityDetail and the response message.
        // On a JSONException, only the 4108 failure is sent.
        if(this.response.getData() != null) {
            try {
                resultData = ActivityDetail.fromJson(this.response.getData().getJson());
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
