/*
 * Relays the reply to ClubPostPresenter.joinClub: a true flag posts 131105 with the
 * ClubJoinResponse, and a false flag or an onError call posts 131106 with the error code, 0 and
 * the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ClubJoinResponse;

class ClubDetailCallback implements ResultCallback<ClubJoinResponse> {

    final ClubPostPresenter presenter;

    ClubDetailCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, ClubJoinResponse result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(131105, result);
        } else {
            presenter.sendMessageWithBody(131106, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // No response object is available on this path, only the code and the message.
        presenter.sendMessageWithBody(131106, errorCode, 0, message);
    }
}
