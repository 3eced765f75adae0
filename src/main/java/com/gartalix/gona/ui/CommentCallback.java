/*
 * Relays the club-content query to ActivityDataLoader as MSG_DETAIL_SUCCESS with the result, or
 * MSG_DETAIL_FAILURE with the code and message. Success and failure codes are shared with
 * DetailCallback.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.data.model.surround.SurroundRecommands;

class CommentCallback implements ResultCallback<SurroundRecommands> {

    final ActivityDataLoader owner;
    /**
     * Holds the page number that loadGreatClubContent passed in; a value of 1 turns on caching.
     */
    final int type;

    CommentCallback(ActivityDataLoader activityDataLoader, int type) {
        this.owner = activityDataLoader;
        this.type = type;
    }

    @Override
    public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(ActivityDataLoader.MSG_65560, statusCode, 0, throwable);
    }

    @Override
    public void onResult(boolean success, SurroundRecommands result, int errorCode, String errorMsg) {
        if (success) {

            // Null becomes an empty SurroundRecommands; a real result is saved only for page 1, so
            // page 2 or later never overwrites the cached first page.
            if (result == null) {
                result = new SurroundRecommands();
            } else if(1 == type){
            	new CacheManager(owner.loaderContext,owner.handler).saveSurroundRecommands(result);
            }

            owner.sendMessage(ActivityDataLoader.MSG_DETAIL_SUCCESS, result);
        } else {
            owner.sendMessageWithBody(ActivityDataLoader.MSG_DETAIL_FAILURE, errorCode, 0, errorMsg);
        }
    }

}
