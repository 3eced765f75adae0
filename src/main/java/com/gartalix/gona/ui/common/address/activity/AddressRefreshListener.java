/*
 * Pull-to-refresh handler for the address list: pulling down reloads addresses for the activity's
 * userId through its presenter, without the progress dialog that the retry path shows.
 */
package com.gartalix.gona.ui.common.address.activity;

import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.view.scrolldeletelistview.ScrollDeleteListView;

class AddressRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollDeleteListView> {
    final AddressListActivity activity;

    AddressRefreshListener(AddressListActivity addressListActivity) {
        this.activity = addressListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollDeleteListView> pullToRefreshBase) {
        this.activity.addressPresenter.loadAddresses(this.activity.userId);
    }

    /**
     * Pulling up does nothing, so the list has no load-more step.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollDeleteListView> pullToRefreshBase) {
    }
}
