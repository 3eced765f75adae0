/*
 * Relays the tag query to DiscoveryPresenter: on success it sends the CategoryResult under code
 * 196617, and both a failed result and a call error send the error code and message under 196624.
 */
package com.gartalix.gona.ui.discovery.callback;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.comment.CategoryResult;

class CollectionCallback implements ResultCallback<CategoryResult> {
    final DiscoveryPresenter presenter;

    CollectionCallback(DiscoveryPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int i, String s) {
        presenter.sendMessageWithBody(196624, i, 0, s);
    }

    @Override
    public void onResult(boolean success, CategoryResult data, int error, String message) {
        if (success) {
            presenter.sendMessage(196617, data);
        } else {
            presenter.sendMessageWithBody(196624, error, 0, message);
        }
    }
}
