/*
 * Relays the reply to ClubPostPresenter.addComment: success posts 9 with the ActivityItem, and
 * failure posts 16 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.api.data.feed.ActivityItem;

class ClubVoteCallback implements ResultCallback<ActivityItem> {

    final ClubPostPresenter presenter;

    ClubVoteCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, ActivityItem result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(9, result);
        } else {
            presenter.sendMessageWithBody(16, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // An onError call and a false flag both end in the same message with code 16.
        presenter.sendMessageWithBody(16, errorCode, 0, message);
    }
}
