/*
 * Completes the upload begun by ClubPostPresenter.submitImages: every reply posts 131077 to close
 * the 131078 sent beforehand, and only a successful, non-empty list of strings goes on to the
 * handler as 131079.
 */
package com.gartalix.gona.ui.club.post;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.util.List;

class ImageUploadCallback implements ResultCallback<List<String>> {

    final ClubPostPresenter presenter;

    ImageUploadCallback(ClubPostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.sendEmptyMessage(131077);
        ToastUtil.show(presenter.context, StringUtils.getErrorMessage(presenter.context, errorCode));
    }

    @Override
    public void onResult(boolean flag, List<String> result, int errorCode, String message) {
        presenter.sendEmptyMessage(131077);
        if (flag) {
            // A success with a null or empty list is toasted like a failure; 131079 can still
            // carry null, but only from ClubPostPresenter.clearUploadState.
            if (result != null && result.size() > 0) {
                presenter.sendMessage(131079, result);
            } else {
                ToastUtil.show(presenter.context, StringUtils.getErrorMessage(presenter.context, errorCode));
            }
        } else {
            ToastUtil.show(presenter.context, StringUtils.getErrorMessage(presenter.context, errorCode));
        }
    }
}
