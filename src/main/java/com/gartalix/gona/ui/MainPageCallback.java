/*
 * Relays the booth query to ActivityDataLoader: 65542 with the banner data on success, 65543 with
 * the code and message on failure or error. The banner is cached only for the "MAIN_PAGE" booth.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.banner.BannerData;

class MainPageCallback implements ResultCallback<BannerData> {

    final ActivityDataLoader owner;
    /**
     * The booth code that loadBooth passed in; it decides whether the result is cached.
     */
    final String category;

    MainPageCallback(ActivityDataLoader activityDataLoader, String string) {
        this.owner = activityDataLoader;
        this.category = string;
    }

    @Override
    public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(65543, statusCode, 0, throwable);
    }

    @Override
    public void onResult(boolean success, BannerData result, int errorCode, String errorMsg) {
        if (success) {  // success
            // Null becomes an empty BannerData and is not cached; a real result is saved only when
            // the category is exactly "MAIN_PAGE", so other booths never replace the cached main
            // banner.
            if (result == null) {
                result = new BannerData();
            } else if ("MAIN_PAGE".equals(category)) {
            	new CacheManager(owner.loaderContext,owner.handler).saveBannerInfo(result);
            }
            owner.sendMessage(65542, result);
        } else {
            owner.sendMessageWithBody(65543, errorCode, 0, errorMsg);
        }
    }

}
