/*
 * Retries a failed keyword search from scratch with the stored keyword. Page 1 and loadMode 0
 * match a new search from the search field, so an empty reply shows the empty-result view.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class RetryClickListener implements ClickListener {

    final ScenicSearchActivity activity;

    RetryClickListener(ScenicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.refreshing = true;
		activity.page = 1;
		activity.hasMore = false;
		activity.loadMode = 0;
		activity.loadPage(activity.keyword, activity.page);
		
		
    }

}
