package com.gartalix.gona.net;

import com.e.a.api.request.PageGetCommentsRequest;
import com.gartalix.gona.data.CommentPage;

import org.json.JSONException;

/**
 * Output operation to post a CommentPage result.
 *
 */
class WindowedResultDelivery implements Runnable {
    final WindowedRequestTask task;
    final PageGetCommentsRequest response;

    WindowedResultDelivery(WindowedRequestTask task, PageGetCommentsRequest response) {
        this.task = task;
        this.response = response;
    }

    /**
     * Runs on the owner's handler thread after a code-0 response. It parses CommentInfoList into a
     * CommentPage for a callback that may be null.
     */
    @Override
    public void run() {
        CommentPage result = null;
        // Null data skips parsing and reports success with a null result.
        if(this.response.getData() != null) {
            try {
                result = CommentPage.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if(this.task.callback != null) {
                    // Parse failures are reported with code 4108.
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
