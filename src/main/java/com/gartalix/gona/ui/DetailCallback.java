/*
 * Relays the great-recommends query to ActivityDataLoader as MSG_DETAIL_SUCCESS with the result,
 * or MSG_DETAIL_FAILURE with the code and message. The codes are the same ones CommentCallback
 * uses.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.data.model.home.MainRecommands;

class DetailCallback implements ResultCallback<MainRecommands> {

    final ActivityDataLoader owner;
    /**
     * Holds the page number that loadGreatRecommends passed in; only the value 1 turns on caching.
     */
    final int type;

    DetailCallback(ActivityDataLoader activityDataLoader, int type) {
        this.owner = activityDataLoader;
        this.type = type;
    }

    @Override
    public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(ActivityDataLoader.MSG_65560, statusCode, 0, throwable);
    }

    @Override
    public void onResult(boolean success, MainRecommands result, int errorCode, String errorMsg) {
        if (success) {

            // Null becomes an empty MainRecommands; a real result is saved only when type is 1, so
            // for type 3 the data is posted but not cached.
            if (result == null) {
                result = new MainRecommands();
            } else if(1 == type){
            	new CacheManager(owner.loaderContext,owner.handler).saveMainRecommands(result);
            }

            owner.sendMessage(ActivityDataLoader.MSG_DETAIL_SUCCESS, result);
        } else {
            owner.sendMessageWithBody(ActivityDataLoader.MSG_DETAIL_FAILURE, errorCode, 0, errorMsg);
        }
    }

}
