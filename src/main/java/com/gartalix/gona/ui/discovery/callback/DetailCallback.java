/*
 * Relays the travel-special detail query to DiscoveryPresenter: a successful CountResult goes out
 * under code 196611, and either kind of failure sends its error code and message under 196612.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.shop.CountResult;

class DetailCallback implements ResultCallback<CountResult> {
    final DiscoveryPresenter presenter;

    DetailCallback(DiscoveryPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success, CountResult data, int error, String message) {
        if (success) {
            presenter.sendMessage(196611, data);
        } else {
            presenter.sendMessageWithBody(196612, error, 0, message);
        }
    }

    @Override
    public void onError(int i, String s) {
        presenter.sendMessageWithBody(196612, i, 0, s);
    }
}
