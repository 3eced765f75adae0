/*
 * Relays the reply to ClubPostPresenter.loadActivityMembers: success posts 131111 with the
 * DetailResult, and failure posts 131112 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.DetailResult;

class ClubNoticeListCallback implements ResultCallback<DetailResult> {

    final ClubPostPresenter presenter;

    ClubNoticeListCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, DetailResult result, int errorCode, String message) {
        if (flag) {
            // Shares 131111 and 131112 with ClubNoticeCallback, whose result is an
            // ActivityListResult instead.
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
