/*
 * Reloads the scenic list after an error. It keeps the selected area and sort filters, restarts
 * from page 1 with refreshing set so the reply replaces the rows, and shows a loading dialog.
 * loadType 0 tells this reload apart from a filter change.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.listener.ClickListener;

class ScenicReloadListener implements ClickListener {

    final ScenicActivity activity;

    ScenicReloadListener(ScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.refreshing = true;
		activity.page = 1;
		activity.loadType = 0;
		activity.hasMore = false;
		ScenicActivity.requestScenicPage(activity, activity.selectedAreaId, activity.selectedSortId, activity.page);
		activity.showProgressDialog(activity.getResources().getString(R.string.scenic_loading_notice));
    }

}
