/*
 * A click asks the presenter to load the introduce info for guideId under NEED_BUY, then shows a
 * progress dialog with the scenic loading notice.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.listener.ClickListener;

class LocalBuylistClickListener implements ClickListener {
    final LocalBuylistActivity activity;

    LocalBuylistClickListener(LocalBuylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.loadIntroduceInfo(activity.guideId, "NEED_BUY");
        activity.showProgressDialog(activity.getString(R.string.scenic_loading_notice));
    }
}
