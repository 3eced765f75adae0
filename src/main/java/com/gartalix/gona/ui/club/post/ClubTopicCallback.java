/*
 * Relays the reply to ClubPostPresenter.searchTags: success posts 5 with the CategoryResult, and
 * failure posts 6 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.comment.CategoryResult;

class ClubTopicCallback implements ResultCallback<CategoryResult> {

    final ClubPostPresenter presenter;

    ClubTopicCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, CategoryResult result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(5, result);
        } else {
            presenter.sendMessageWithBody(6, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Same message as a failed onResult, so a handler sees a single failure shape.
        presenter.sendMessageWithBody(6, errorCode, 0, message);
    }
}
