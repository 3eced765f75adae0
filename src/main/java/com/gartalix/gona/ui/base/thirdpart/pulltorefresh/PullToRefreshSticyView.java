/*
 * Wraps a StickyNavLayout; a pull from the top is possible only while the layout sits unscrolled,
 * and a pull from the bottom never is.
 */
package com.gartalix.gona.ui.base.thirdpart.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.gartalix.gona.ui.discovery.view.StickyNavLayout;

/**
 * Pull-to-refresh around a StickyNavLayout; the XML children become the sticky layout's content.
 */
public class PullToRefreshSticyView extends PullToRefreshBase<StickyNavLayout> {

	public PullToRefreshSticyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StickyNavLayout createRefreshableView(Context context, AttributeSet attrs) {
		return new StickyNavLayout(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after super.onFinishInflate so that binding happens once inflation has finished.
		refreshableView.bindViews(refreshableView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Always false, so only the top edge can start a refresh.
		return false;
	}
}
