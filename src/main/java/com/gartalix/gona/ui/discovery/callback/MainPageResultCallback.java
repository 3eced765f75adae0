/*
 * Relays the booth query to DiscoveryPresenter under codes 65542 and 65543, and caches the banner
 * data when the booth is the main page.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.banner.BannerData;

class MainPageResultCallback implements ResultCallback<BannerData> {
    final DiscoveryPresenter presenter;
    /**
     * The booth code from loadBooth, compared against "MAIN_PAGE" to decide whether to cache.
     */
    final String key;

    MainPageResultCallback(DiscoveryPresenter presenter, String key) {
        super();
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void onError(int error, String message) {
        presenter.sendMessageWithBody(65543, error, 0, message);
    }

    @Override
    public void onResult(boolean success, BannerData data, int error, String message) {
        if (success) {


            if(data==null){
                // A null payload becomes an empty BannerData and is not cached.
                data= new BannerData();
            }else{
                // Calling equals on the literal keeps a null key from throwing; a null key just
                // skips the cache.
                if("MAIN_PAGE".equals(key)){
                    CacheManager cacheManager=new CacheManager(presenter.context, presenter.handler);
                    cacheManager.saveBannerInfo(data);
                }

            }
            presenter.sendMessage(65542, data);
        } else {
            presenter.sendMessageWithBody(65543, error, 0, message);
        }
    }
}
