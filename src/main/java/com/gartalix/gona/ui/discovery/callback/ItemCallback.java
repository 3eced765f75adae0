/*
 * Relays the all-lives query to DiscoveryPresenter as MSG_ITEM_DETAIL or MSG_ITEM_DETAIL_FAILED,
 * and saves a first page to the cache before sending it.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.LiveListResult;

class ItemCallback implements ResultCallback<LiveListResult> {
    /**
     * Holds the page number that loadAllLives passes in; only 1 triggers a cache save.
     */
    final int type;
    final DiscoveryPresenter presenter;

    ItemCallback(DiscoveryPresenter presenter, int type) {
        super();
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onError(int i, String s) {
        presenter.sendMessageWithBody(DiscoveryPresenter.MSG_ITEM_DETAIL_FAILED, i, 0, s);
    }

    @Override
    public void onResult(boolean success, LiveListResult data, int error, String message) {
        if (success) {
            // A null payload becomes an empty LiveListResult, which is sent but never cached.
            if (data == null) {
                data = new LiveListResult();
            } else {
                if (type == 1) {
                    // A new CacheManager is built for each save, from the presenter's context and
                    // handler.
                    CacheManager cacheManager = new CacheManager(presenter.context, presenter.handler);
                    cacheManager.saveLiveList(data);
                }
            }
            presenter.sendMessage(DiscoveryPresenter.MSG_ITEM_DETAIL, data);
        } else {
            presenter.sendMessageWithBody(DiscoveryPresenter.MSG_ITEM_DETAIL_FAILED, error, 0, message);
        }

    }

}
