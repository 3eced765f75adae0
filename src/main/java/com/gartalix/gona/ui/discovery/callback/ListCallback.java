/*
 * Relays the comment page query to DiscoveryPresenter as MSG_LIST with the CommentPage on success,
 * and as MSG_LIST_FAILED with the error code and message on a failed result or call error.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.data.CommentPage;

class ListCallback implements ResultCallback<CommentPage> {
    final DiscoveryPresenter presenter;

    ListCallback(DiscoveryPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int i, String s) {
        presenter.sendMessageWithBody(DiscoveryPresenter.MSG_LIST_FAILED, i, 0, s);
    }

    @Override
    public void onResult(boolean success, CommentPage data, int error, String message) {
        if (success) {
            // A null CommentPage is passed on as it is.
            presenter.sendMessage(DiscoveryPresenter.MSG_LIST, data);
        } else {
            presenter.sendMessageWithBody(DiscoveryPresenter.MSG_LIST_FAILED, error, 0, message);
        }
    }
}
