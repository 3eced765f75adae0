/*
 * Completes ClubPostPresenter.publishSubjectLive: each reply first posts 131077, closing the
 * 131078 sent before the call, then either forwards the ProfileResult as 131081 or toasts the text
 * StringUtils builds from the error code.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.club.ProfileResult;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

class ClubSaveCallback implements ResultCallback<ProfileResult> {

    final ClubPostPresenter presenter;

    ClubSaveCallback(ClubPostPresenter presenter) {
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
        // Only the flag is checked, so a successful reply with a null result still posts 131081
        // with null.
        if (flag) {
            presenter.sendMessage(131081, result);
        } else {
            ToastUtil.show(presenter.context, StringUtils.getErrorMessage(presenter.context,errorCode));
        }
    }
}
