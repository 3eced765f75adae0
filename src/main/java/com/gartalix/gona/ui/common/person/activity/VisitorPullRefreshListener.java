/*
 * Reloads the current user's visitors through the activity's presenter when the list is pulled
 * down from the top, and does nothing on a pull up. It opens no progress dialog; onRefreshComplete
 * in the activity's message handler stops the pull indicator.
 */
package com.gartalix.gona.ui.common.person.activity;

import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.view.scrolldeletelistview.ScrollDeleteListView;

class VisitorPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollDeleteListView> {
    private final VisitorListActivity activity;

    VisitorPullRefreshListener(VisitorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollDeleteListView> scrollDeleteListViewPullToRefreshBase) {
        this.activity.presenter.loadContacts(this.activity.userId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollDeleteListView> scrollDeleteListViewPullToRefreshBase) {
    }
}
