/*
 * Relays the reply to ClubPostPresenter.loadMyClubs: success posts 131073 with the ClubListResult,
 * and failure posts 131074 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ClubListResult;

class ClubRefreshCallback implements ResultCallback<ClubListResult> {

    final ClubPostPresenter presenter;

    ClubRefreshCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        // An onError call and a false flag both end in the same 131074 message.
        presenter.sendMessageWithBody(131074, errorCode, 0, message);
    }

    @Override
    public void onResult(boolean flag, ClubListResult result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(131073, result);
        } else {
            presenter.sendMessageWithBody(131074, errorCode, 0, message);
        }
    }
}
