/*
 * Turns the feedback request's outcome into handler messages on FeedbackSubmitter: 327704 for
 * success, and 327705 carrying the result code and message for either an unsuccessful result or an
 * error. FeedbackActivity handles both codes.
 */
package com.gartalix.gona.ui.common;

import com.gartalix.gona.e.callback.ResultCallback;

class FeedbackCallback implements ResultCallback<Boolean> {
    final FeedbackSubmitter submitter;

    FeedbackCallback(FeedbackSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onResult(boolean success, Boolean aBoolean, int resultCode, String msg) {
        if (success)
            submitter.sendEmptyMessage(327704);
        else
            submitter.sendMessageWithBody(327705, resultCode, 0, msg);
    }

    @Override
    public void onError(int resultCode, String msg) {
        submitter.sendMessageWithBody(327705, resultCode, 0, msg);
    }
}
