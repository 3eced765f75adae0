/*
 * Relays the reply to ClubPostPresenter.submitPraise: success posts 7 with the PraiseResult, and
 * failure posts 8 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.model.praise.PraiseResult;

class ClubReplyCallback implements ResultCallback<PraiseResult> {

    final ClubPostPresenter presenter;

    ClubReplyCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, PraiseResult result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(7, result);
        } else {
            presenter.sendMessageWithBody(8, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Same message as a failed onResult, so a handler sees a single failure shape.
        presenter.sendMessageWithBody(8, errorCode, 0, message);
    }
}
