/*
 * Forwards the activity-list result to ActivityDataLoader as MSG_65557 with the result, passed
 * unchanged and possibly null, or as MSG_65558 with the code and message.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ActivityListResult;

class ArticleCallback implements ResultCallback<ActivityListResult> {

    final ActivityDataLoader owner;

    ArticleCallback(ActivityDataLoader activityDataLoader) {
        this.owner = activityDataLoader;
    }

    @Override
    public void onResult(boolean success, ActivityListResult result, int errorCode, String errorMsg) {
        if (success) {
            owner.sendMessage(ActivityDataLoader.MSG_65557, result);
        } else {
            owner.sendMessageWithBody(ActivityDataLoader.MSG_65558, errorCode, 0, errorMsg);
        }
    }

    @Override
    public void onError(int statusCode, String throwable) {
        // Uses the same code as a failed result, so the receiver cannot tell the two cases apart
        // by code.
        owner.sendMessageWithBody(ActivityDataLoader.MSG_65558, statusCode, 0, throwable);
    }

}
