/*
 * Turns the data of a code-0 FindTagListRequest into a CategoryResult for the task's callback.
 * Missing data yields success with a null result. A JSONException yields a failure with code 4108
 * and the exception message. A null callback is never called in any branch.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.FindTagListRequest;
import com.gartalix.gona.net.data.comment.CategoryResult;

import org.json.JSONException;

/**
 * Output operation to post a CategoryResult result.
 *
 */
class ListedResultDelivery implements Runnable {
    final ListedRequestTask task;
    final FindTagListRequest response;

    ListedResultDelivery(ListedRequestTask task, FindTagListRequest response) {
        this.task = task;
        this.response = response;
    }

    /**
     * Runs on the owner's handler thread after a code-0 response. It parses ComTagInfoList into a
     * CategoryResult.
     */
    @Override
    public void run() {
        CategoryResult result = null;
        if(this.response.getData() != null) {
            try {
                result = CategoryResult.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if(this.task.callback != null) {
                    this.task.callback.onResult(false, null, 4108, e.getMessage());
                }

                e.printStackTrace();
                // Returning prevents a second, successful report after the failure above.
                return;
            }
        }

        if(this.task.callback != null) {
            // The message comes from the server reply, not from parsing, so it is the same whether
            // or not data was present.
            this.task.callback.onResult(true, result, 0, this.response.getMessage());
        }

    }
}
