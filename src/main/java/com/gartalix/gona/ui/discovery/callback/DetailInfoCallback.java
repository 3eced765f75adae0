/*
 * Relays the subject live detail query to DiscoveryPresenter, sending the LiveInfo under 196613 on
 * success and the error code and message under 12294 on any failure.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.club.LiveInfo;

class DetailInfoCallback implements ResultCallback<LiveInfo> {
    final DiscoveryPresenter presenter;

    DetailInfoCallback(DiscoveryPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int i, String s) {
        // A call error and a failed result look the same to the receiver.
        presenter.sendMessageWithBody(12294, i, 0, s);
    }

    @Override
    public void onResult(boolean success, LiveInfo data, int error, String message) {
        if (success) {
            presenter.sendMessage(196613, data);
        } else {
            presenter.sendMessageWithBody(12294, error, 0, message);
        }
    }
}
