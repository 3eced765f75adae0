/*
 * Relays the support list query to DiscoveryPresenter, sending the UserInfoPage as MSG_LIST on
 * success and the error code and message as MSG_LIST_FAILED on any failure.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.data.UserInfoPage;

class TagListCallback implements ResultCallback<UserInfoPage>{
    final DiscoveryPresenter presenter;

    TagListCallback(DiscoveryPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success, UserInfoPage data, int error, String message) {
        if (success) {
            // ListCallback sends a CommentPage under this same MSG_LIST code, so the receiver must
            // cast according to the request it made.
            presenter.sendMessage(DiscoveryPresenter.MSG_LIST, data);
        } else {
            presenter.sendMessageWithBody(DiscoveryPresenter.MSG_LIST_FAILED, error, 0, message);
        }
    }
    @Override
    public void onError(int i, String s) {
        presenter.sendMessageWithBody(DiscoveryPresenter.MSG_LIST_FAILED, i, 0, s);
    }
}
