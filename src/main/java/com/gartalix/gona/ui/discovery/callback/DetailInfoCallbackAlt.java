/*
 * Relays the subject dynamic detail query with exactly the codes DetailInfoCallback uses, 196613
 * for a LiveInfo and 12294 for failures, so the receiver cannot tell which of the two queries
 * answered.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.club.LiveInfo;

class DetailInfoCallbackAlt implements ResultCallback<LiveInfo> {
    final DiscoveryPresenter presenter;

    DetailInfoCallbackAlt(DiscoveryPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success, LiveInfo data, int error, String message) {
        if (success) {
            presenter.sendMessage(196613, data);
        } else {
            presenter.sendMessageWithBody(12294, error, 0, message);
        }
    }

    @Override
    public void onError(int i, String s) {
        presenter.sendMessageWithBody(12294, i, 0, s);
    }
}
