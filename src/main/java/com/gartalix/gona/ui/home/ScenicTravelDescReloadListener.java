/*
 * Retries loading after a failure. It hides the title bar content, asks the loader again for the
 * same scenic id and type, then shows a loading dialog.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.listener.ClickListener;

/**
 *     重新加载数据
 */
class ScenicTravelDescReloadListener implements ClickListener {
    final ScenicTravelDescActivity activity;
    
    ScenicTravelDescReloadListener(ScenicTravelDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideTitleBarContent();
        activity.scenicDetailLoader.getScenicDetail(activity.scenicId, activity.type);
        activity.showProgressDialog(activity.getString(R.string.scenic_loading_notice));
    }
}
