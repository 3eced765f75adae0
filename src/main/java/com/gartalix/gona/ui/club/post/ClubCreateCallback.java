/*
 * Completes ClubPostPresenter.publishSubject: each reply first posts 131077, closing the 131078
 * sent before the call, then either forwards the ProfileResult as 131081 or toasts the text
 * StringUtils builds from the error code.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ProfileResult;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

class ClubCreateCallback implements ResultCallback<ProfileResult> {

    final ClubPostPresenter presenter;

    ClubCreateCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.sendEmptyMessage(131077);
        ToastUtil.show(presenter.context, StringUtils.getErrorMessage(presenter.context, errorCode));
    }

    @Override
    public void onResult(boolean flag, ProfileResult result, int errorCode, String message) {
        presenter.sendEmptyMessage(131077);
        // A success flag with a null result falls to the toast, so the 131081 handler never
        // receives null from here.
        if (flag && result != null) {
            presenter.sendMessage(131081, result);
        } else {
            ToastUtil.show(presenter.context, StringUtils.getErrorMessage(presenter.context, errorCode));
        }
    }
}
