/*
 * Relays the reply to ClubPostPresenter.loadClubInfo: success posts 131093 with the
 * ActivityListResult, and failure posts 131094 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ActivityListResult;

class ClubInfoCallback implements ResultCallback<ActivityListResult> {

    final ClubPostPresenter presenter;

    ClubInfoCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, ActivityListResult result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(131093, result);
        } else {
            presenter.sendMessageWithBody(131094, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Same message as a failed onResult, so a handler sees a single failure shape.
        presenter.sendMessageWithBody(131094, errorCode, 0, message);
    }
}
