/*
 * Relays the travel-special list query to DiscoveryPresenter under codes 196609 and 196610, and
 * caches the travel notes of the first page.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.shop.LiveData;

class ListPageCallback implements ResultCallback<LiveData> {
    /**
     * The page number given by loadTravelSpecials.
     */
    final int type;
	final DiscoveryPresenter presenter;

    ListPageCallback(DiscoveryPresenter presenter, int type) {
        super();
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onResult(boolean success, LiveData data, int error, String message) {
        if (success) {

            // A null payload is replaced by an empty LiveData and skips the cache; for example,
            // page 1 with data is saved, but page 1 with null is not.
            if(data==null){
                data= new LiveData();
            }else{
                if(type==1){
                    CacheManager cacheManager=new CacheManager(presenter.context, presenter.handler);
                    cacheManager.saveTravelNotes(data);
                }

            }
            presenter.sendMessage(196609, data);
        } else {
            presenter.sendMessageWithBody(196610, error, 0, message);
        }
    }

    @Override
    public void onError(int i, String s) {
        presenter.sendMessageWithBody(196610, i, 0, s);
    }
}
