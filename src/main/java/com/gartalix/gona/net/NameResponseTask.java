/*
 * Turns the data of an executed club-name search into a ClubListResult and passes it to
 * NameRequestTask's callback with code 0 and the reply message. The callback is read from the
 * request task, so both tasks deliver to the same listener. A JSONException instead yields one
 * failure call with code 4108.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetClubInfoListByClubNamePageRequest;
import com.gartalix.gona.net.data.club.ClubListResult;

import org.json.JSONException;

class NameResponseTask implements Runnable {
    final NameRequestTask requestTask;
    final GetClubInfoListByClubNamePageRequest response;

    NameResponseTask(NameRequestTask requestTask, GetClubInfoListByClubNamePageRequest response) {
        this.requestTask = requestTask;
        this.response = response;
    }

    @Override public void run() {
        ClubListResult result = null;
        // Missing data is reported as success with a null ClubListResult.
        if (this.response.getData() != null) {
            try {
                result = ClubListResult.fromJson(this.response.getData().toJson());
            } catch (JSONException e) {
                if (this.requestTask.callback != null) {
                    this.requestTask.callback.onResult(false,
                            null,
                            4108,
                            e.getMessage());
                }
                e.printStackTrace();
                // Returning prevents the success call below after a failed parse.
                return;
            }
        }

        if (this.requestTask.callback != null) {
            this.requestTask.callback.onResult(true, result, 0, response.getMessage());
        }
    }
}
