/*
 * Relays the reply to ClubPostPresenter.deleteSubject: success posts 131113 with the Boolean
 * result, and failure posts 131120 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;

class ClubStateCallback implements ResultCallback<Boolean> {

    final ClubPostPresenter presenter;

    ClubStateCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean flag, Boolean result, int errorCode, String message) {
        if (flag) {
            // The Boolean reaches the handler as received, null included.
            presenter.sendMessage(131113, result);
        } else {
            presenter.sendMessageWithBody(131120, errorCode, 0, message);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.sendMessageWithBody(131120, errorCode, 0, message);
    }
}
