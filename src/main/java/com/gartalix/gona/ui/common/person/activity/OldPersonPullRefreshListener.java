/*
 * Reloads the current user's contacts through the old list screen's presenter when the list is
 * pulled down from the top, and does nothing on a pull up. Unlike the reload button, it opens no
 * progress dialog, because the pull gesture shows its own indicator.
 */
package com.gartalix.gona.ui.common.person.activity;

import com.gartalix.gona.view.scrolldeletelistview.ScrollDeleteListView;

import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;

class OldPersonPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollDeleteListView> {
	private final OldPersonListActivity activity;

	OldPersonPullRefreshListener(OldPersonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollDeleteListView> pullToRefreshBase) {
		this.activity.presenter.loadContacts(this.activity.userId);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollDeleteListView> listViewPullToRefreshBase) {
	}
}
