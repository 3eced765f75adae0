/*
 * Relays the reply to ClubPostPresenter.loadClubActivities: success posts 131075 with the
 * ClubActiveResponse, and failure posts 131076 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ClubActiveResponse;

class ClubTagCallback implements ResultCallback<ClubActiveResponse> {

    final ClubPostPresenter presenter;

    ClubTagCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        // An onError call and a false flag both end in the same 131076 message.
        presenter.sendMessageWithBody(131076, errorCode, 0, message);
    }

    @Override
    public void onResult(boolean flag, ClubActiveResponse result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(131075, result);
        } else {
            presenter.sendMessageWithBody(131076, errorCode, 0, message);
        }
    }
}
