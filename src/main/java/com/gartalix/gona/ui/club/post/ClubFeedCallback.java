/*
 * Relays the reply to ClubPostPresenter.loadClubActives: success posts 131097 with the
 * ClubMemberResponse, while a false flag or an onError call posts 131104 with the error code, 0
 * and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ClubMemberResponse;

class ClubFeedCallback implements ResultCallback<ClubMemberResponse> {

    final ClubPostPresenter presenter;

    ClubFeedCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, ClubMemberResponse result, int errorCode, String message) {
        // The result is forwarded whatever it holds, null included; the flag alone decides the
        // path.
        if (flag) {
            presenter.sendMessage(131097, result);
        } else {
            presenter.sendMessageWithBody(131104, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.sendMessageWithBody(131104, errorCode, 0, message);
    }
}
