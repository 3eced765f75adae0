/*
 * Pull-to-refresh callbacks registered on MyClubActivityTabFragment's list. Both the pull-down and
 * the pull-up method return without doing anything, so pulling loads no data.
 */
package com.gartalix.gona.mine.myclub;

import android.widget.ListView;

import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;

class MyClubRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyClubActivityTabFragment fragment;

    MyClubRefreshListener(MyClubActivityTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
