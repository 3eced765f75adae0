/*
 * Supplies a ScrollDeleteListView built from this view's XML attributes as the refreshable view,
 * adding no header and no readiness checks of its own.
 */
package com.gartalix.gona.ui.base.thirdpart.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.gartalix.gona.view.scrolldeletelistview.ScrollDeleteListView;

public class PullToRefreshScrollDeleteListView extends PullToRefreshAdapterViewBase<ScrollDeleteListView> {

	public PullToRefreshScrollDeleteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollDeleteListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollDeleteListView(context, attrs);
	}
}
