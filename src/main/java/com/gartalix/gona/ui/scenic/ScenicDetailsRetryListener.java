/*
 * Reloads the scenic details after an error. It clears the title-bar state view, asks the
 * presenter for the detail of the same scenicId, and shows the loading dialog until the reply
 * comes back.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.listener.ClickListener;

class ScenicDetailsRetryListener implements ClickListener {

    final ScenicDetailsActivity activity;

    ScenicDetailsRetryListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideTitleBarContent();
        activity.presenter.loadScenicDetail(activity.scenicId);
        activity.showProgressDialog(activity.getResources().getString(R.string.scenic_loading_notice));
    }

}
