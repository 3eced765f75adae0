/*
 * Relays the home-content query to the loader: 65540 with the content on success, 65541 with the
 * code and message on failure or error.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.data.model.home.HomeContent;

class CategoryCallback implements ResultCallback<HomeContent> {

    final ActivityDataLoader owner;

    CategoryCallback(ActivityDataLoader activityDataLoader) {
        this.owner = activityDataLoader;
    }

    @Override
    public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(65541, statusCode, 0, throwable);
    }

    @Override
    public void onResult(boolean success, HomeContent result, int errorCode, String errorMsg) {
        if (success) {  // success
            // On success a null result becomes an empty HomeContent so the receiver always gets an
            // object; only real content is saved with CacheManager.
            if (result == null) {
                result = new HomeContent();
            } else {
            	new CacheManager(owner.loaderContext,owner.handler).saveMainData(result);
            }
            owner.sendMessage(65540, result);
        } else {
            owner.sendMessageWithBody(65541, errorCode, 0, errorMsg);
        }
    }

}
