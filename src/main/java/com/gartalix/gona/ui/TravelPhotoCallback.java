/*
 * Answers loadNewJoinTravelKas: MSG_65561 with the page on success, MSG_65568 with the code and
 * message on failure or error.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.UserProfilePage;

class TravelPhotoCallback implements ResultCallback<UserProfilePage> {

    final ActivityDataLoader owner;

    TravelPhotoCallback(ActivityDataLoader activityDataLoader) {
        this.owner = activityDataLoader;
    }

    @Override
    public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(ActivityDataLoader.MSG_65568, statusCode, 0, throwable);
    }

    @Override
    public void onResult(boolean success, UserProfilePage result, int errorCode, String errorMsg) {
        if (success) {  // success
            // The page is forwarded as is, possibly null; these codes are what set this request
            // apart from loadPopularTravelKas, which sends the same query.
            owner.sendMessage(ActivityDataLoader.MSG_65561, result);
        } else {
            owner.sendMessageWithBody(ActivityDataLoader.MSG_65568, errorCode, 0, errorMsg);
        }
    }

}
