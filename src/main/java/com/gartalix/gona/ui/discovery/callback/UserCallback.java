/*
 * Relays the user tags query to DiscoveryPresenter, sending the StatusResult as MSG_USER_INFO on
 * success; a failed result and a call error both send the error code and message as
 * MSG_USER_INFO_FAILED.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.shop.StatusResult;

class UserCallback implements ResultCallback<StatusResult> {
    final DiscoveryPresenter presenter;

    UserCallback(DiscoveryPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int i, String s) {
        // The third argument is 0 in every sendMessageWithBody call in this package.
        presenter.sendMessageWithBody(DiscoveryPresenter.MSG_USER_INFO_FAILED, i, 0, s);
    }

    @Override
    public void onResult(boolean success, StatusResult data, int error, String message) {
        if (success) {
            presenter.sendMessage(DiscoveryPresenter.MSG_USER_INFO, data);
        } else {
            presenter.sendMessageWithBody(DiscoveryPresenter.MSG_USER_INFO_FAILED, error, 0, message);
        }
    }
}
