/*
 * Fetches an activity detail on a TaskExecutor pool thread for getActivityDetail, choosing the
 * member or the club request by isFirstPage. On code 0 it posts the matching result runnable to
 * the client's handler. Any other code goes to handleCode, and an exception from either branch
 * goes to handleError.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.GetClubActivityDetailRequest;
import com.e.a.api.request.GetMemberActivityDetailRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

class ToggleRunnable implements Runnable {
    final ApiClient2 apiClient;
    /**
     * Set from getActivityDetail's memberActivity flag; true means the member request.
     */
    final boolean isFirstPage;
    final long id;
    final ResultCallback callback;

    ToggleRunnable(ApiClient2 apiClient, boolean mainPage, long id, ResultCallback callback) {
        this.apiClient = apiClient;
        this.isFirstPage = mainPage;
        this.id = id;
        this.callback = callback;
    }

    public void run() {
        try {
            if(this.isFirstPage) {
                GetMemberActivityDetailRequest req = new GetMemberActivityDetailRequest(this.id);
                ApiClient.execute(this.apiClient.context, this.apiClient.imageLoader, req);
                if(req.getCode() == 0) {
                    // The parent is passed so that the result runnable can read the callback from
                    // it.
                    this.apiClient.handler.post(new ToggleResultRunnable(this, req));
                    return;
                }

                this.apiClient.handleCode(req.getCode(), req.getMessage(), ((ErrorCallback) this.callback));
                // Ends the member branch so that the club request below never runs after it.
                return;
            }

            GetClubActivityDetailRequest req = new GetClubActivityDetailRequest(this.id);
            ApiClient.execute(this.apiClient.context, this.apiClient.imageLoader, req);
            if(req.getCode() == 0) {
                this.apiClient.handler.post(new ToggleResultRunnable2(this, req));
                return;
            }

            this.apiClient.handleCode(req.getCode(), req.getMessage(), ((ErrorCallback) this.callback));
        } catch(Exception e) {
            this.apiClient.handleError(e, this.callback);
        }

    }
}
