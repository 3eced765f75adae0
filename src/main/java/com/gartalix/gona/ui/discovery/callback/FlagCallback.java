/*
 * Relays the outcome of deleteReply to DiscoveryPresenter: success sends the Boolean payload under
 * code 262152, and a failed result or call error sends the error code and message under 262153.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.e.callback.ResultCallback;

class FlagCallback implements ResultCallback<Boolean> {
    final DiscoveryPresenter presenter;

    FlagCallback(DiscoveryPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success, Boolean data, int error, String message) {
        if (success) {
            presenter.sendMessage(262152, data);
        } else {
            presenter.sendMessageWithBody(262153, error, 0, message);
        }
    }

    @Override
    public void onError(int i, String s) {
        presenter.sendMessageWithBody(262153, i, 0, s);
    }
}
