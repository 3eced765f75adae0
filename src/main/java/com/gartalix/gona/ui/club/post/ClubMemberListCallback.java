/*
 * Relays the reply to ClubPostPresenter.loadClubSubjects: success posts 131095 with the
 * LiveListResult, and failure posts 131096 with the error code, 0 and the message.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.LiveListResult;

class ClubMemberListCallback implements ResultCallback<LiveListResult> {

    final ClubPostPresenter presenter;

    ClubMemberListCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        // An onError call and a false flag both end in the same 131096 message.
        presenter.sendMessageWithBody(131096, errorCode, 0, message);
    }

    @Override
    public void onResult(boolean flag, LiveListResult result, int errorCode, String message) {
        if (flag) {
            presenter.sendMessage(131095, result);
        } else {
            presenter.sendMessageWithBody(131096, errorCode, 0, message);
        }
    }
}
