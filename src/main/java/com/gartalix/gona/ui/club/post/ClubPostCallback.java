/*
 * Relays the reply to ClubPostPresenter.loadUserSubjects: success posts 1 with the LiveListResult,
 * and failure posts 2 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.LiveListResult;

class ClubPostCallback implements ResultCallback<LiveListResult> {

    final ClubPostPresenter presenter;

    ClubPostCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        // An onError call and a false flag both end in the same message with code 2.
        presenter.sendMessageWithBody(2, errorCode, 0, message);
    }

    @Override
    public void onResult(boolean flag, LiveListResult result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(1, result);
        } else {
            presenter.sendMessageWithBody(2, errorCode, 0, message);
        }
    }
}
