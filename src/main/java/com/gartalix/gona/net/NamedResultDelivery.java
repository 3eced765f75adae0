package com.gartalix.gona.net;

import com.e.a.api.request.GetTagInfoPageByOutTypeRequest;
import com.gartalix.gona.net.data.comment.CategoryResult;

import org.json.JSONException;

/**
 * Output operation to post a CategoryResult result.
 *
 */
class NamedResultDelivery implements Runnable {
    final NamedRequestTask task;
    final GetTagInfoPageByOutTypeRequest response;

    NamedResultDelivery(NamedRequestTask task, GetTagInfoPageByOutTypeRequest response) {
        this.task = task;
        this.response = response;
    }

    /**
     * Runs on the owner's handler thread after a code-0 response. It parses ComTagInfoList into a
     * CategoryResult for the callback, which may be null.
     */
    @Override
    public void run() {
        CategoryResult result = null;
        // Without data, nothing is parsed and success is reported with a null result.
        if(this.response.getData() != null) {
            try {
                result = CategoryResult.fromJson(this.response.getData().getJson());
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
