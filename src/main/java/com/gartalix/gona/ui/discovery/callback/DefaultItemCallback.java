/*
 * Relays the user-lives query from DiscoveryPresenter.loadUserLives under MSG_ITEM_DETAIL, the
 * same codes ItemCallback uses, but caches nothing.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.LiveListResult;

class DefaultItemCallback implements ResultCallback<LiveListResult> {
    final DiscoveryPresenter presenter;

    DefaultItemCallback(DiscoveryPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int i, String s) {
        presenter.sendMessageWithBody(DiscoveryPresenter.MSG_ITEM_DETAIL_FAILED, i, 0, s);
    }

    @Override
    public void onResult(boolean success, LiveListResult data, int error, String message) {
        if (success) {

            // Replaces a null payload with an empty LiveListResult, so the receiver of a success
            // message never gets null.
            if(data==null){
                data = new LiveListResult();
            }
            presenter.sendMessage(DiscoveryPresenter.MSG_ITEM_DETAIL, data);
        } else {
            presenter.sendMessageWithBody(DiscoveryPresenter.MSG_ITEM_DETAIL_FAILED, error, 0, message);
        }

    }
}
