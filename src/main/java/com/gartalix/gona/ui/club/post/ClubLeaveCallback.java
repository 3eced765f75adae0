/*
 * Relays the reply to ClubPostPresenter.loadActivityDetail: success posts 131123 with the
 * ActivityDetail, and failure posts 131124 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ActivityDetail;

class ClubLeaveCallback implements ResultCallback<ActivityDetail> {

    final ClubPostPresenter presenter;

    ClubLeaveCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, ActivityDetail result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(131123, result);
        } else {
            presenter.sendMessageWithBody(131124, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Identical to the false-flag branch of onResult, so both failures look the same
        // downstream.
        presenter.sendMessageWithBody(131124, errorCode, 0, message);
    }
}
