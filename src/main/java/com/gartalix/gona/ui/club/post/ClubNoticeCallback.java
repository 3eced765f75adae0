/*
 * Relays the reply to ClubPostPresenter.searchActivitiesByTitle: success posts 131111 with the
 * ActivityListResult, and failure posts 131112 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ActivityListResult;

class ClubNoticeCallback implements ResultCallback<ActivityListResult> {

    final ClubPostPresenter presenter;

    ClubNoticeCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, ActivityListResult result, int errorCode, String message) {
        if (flag) {
            // ClubNoticeListCallback posts this same code with a DetailResult, so the 131111
            // handler can receive either type.
            presenter.sendMessage(131111, result);
        } else {
            presenter.sendMessageWithBody(131112, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.sendMessageWithBody(131112, errorCode, 0, message);
    }
}
