/*
 * Answers loadPopularTravelKas: MSG_4103 with the page on success, MSG_4104 with the code and
 * message on failure or error.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.UserProfilePage;

class TravelDetailCallback implements ResultCallback<UserProfilePage> {

    final ActivityDataLoader owner;

    TravelDetailCallback(ActivityDataLoader activityDataLoader) {
        this.owner = activityDataLoader;
    }

    @Override
    public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(ActivityDataLoader.MSG_4104, statusCode, 0, throwable);
    }

    @Override
    public void onResult(boolean success, UserProfilePage result, int errorCode, String errorMsg) {
        if (success) {  // success
            // The page is forwarded unchanged and may be null, unlike callbacks that substitute an
            // empty object.
            owner.sendMessage(ActivityDataLoader.MSG_4103, result);
        } else {
            owner.sendMessageWithBody(ActivityDataLoader.MSG_4104, errorCode, 0, errorMsg);
        }
    }

}
