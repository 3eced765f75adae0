/*
 * Relays the reply to ClubPostPresenter.searchClubsByName: success posts 131109 with the
 * ClubListResult, and failure posts 131110 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ClubListResult;

class ClubMemberCallback implements ResultCallback<ClubListResult> {

    final ClubPostPresenter presenter;

    ClubMemberCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, ClubListResult result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(131109, result);
        } else {
            presenter.sendMessageWithBody(131110, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Same message as a failed onResult, so a handler sees a single failure shape.
        presenter.sendMessageWithBody(131110, errorCode, 0, message);
    }
}
