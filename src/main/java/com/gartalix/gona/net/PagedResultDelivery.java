/*
 * Parses the data of a code-0 FindSupportListRequest into a UserInfoPage and reports it to the
 * task's callback, which may be null. Null data is reported as success with a null result. A
 * JSONException is reported once as failure with code 4108 and the exception message, and the
 * method then returns.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.FindSupportListRequest;
import com.gartalix.gona.data.UserInfoPage;

import org.json.JSONException;

/**
 * Output operation to post a UserInfoPage result.
 *
 */
class PagedResultDelivery implements Runnable {
    final PagedRequestTask task;
    final FindSupportListRequest response;

    PagedResultDelivery(PagedRequestTask task, FindSupportListRequest response) {
        this.task = task;
        this.response = response;
    }

    /**
     * Runs on the owner's handler thread after a code-0 response. It parses SupportUserInfoList into a
     * UserInfoPage.
     */
    @Override
    public void run() {
        UserInfoPage result = null;
        if(this.response.getData() != null) {
            try {
                result = UserInfoPage.fromJson(this.response.getData().getJson());
            } catch (JSONException e) {
                if(this.task.callback != null) {
                    this.task.callback.onResult(false, null, 4108, e.getMessage());
                }

                e.printStackTrace();
                return;
            }
        }

        if(this.task.callback != null) {
            // Reached only when parsing succeeded or there was no data, so result is either a
            // parsed page or null.
            this.task.callback.onResult(true, result, 0, this.response.getMessage());
        }

    }
}
