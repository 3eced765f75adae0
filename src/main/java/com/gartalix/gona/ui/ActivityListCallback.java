/*
 * Relays the surround-page query to the loader's handler: 131121 with the data on success, and
 * 131122 with the code and message on failure or error.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.discover.SurroundData;

class ActivityListCallback implements ResultCallback<SurroundData> {

    final ActivityDataLoader owner;

    ActivityListCallback(ActivityDataLoader activityDataLoader) {
        this.owner = activityDataLoader;
    }

    @Override
    public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(131122, statusCode, 0, throwable);
    }

    @Override
    public void onResult(boolean success, SurroundData result, int errorCode, String errorMsg) {
        if (success) {  // success
            // On success a null result becomes an empty SurroundData, so the receiver never gets
            // null; only a real result is written to the cache.
            if (result == null) {
                result = new SurroundData();
            } else {
            	new CacheManager(owner.loaderContext,owner.handler).saveSurroundData(result);
            }
            owner.sendMessage(131121, result);
        } else {
            owner.sendMessageWithBody(131122, errorCode, 0, errorMsg);
        }
    }

}
