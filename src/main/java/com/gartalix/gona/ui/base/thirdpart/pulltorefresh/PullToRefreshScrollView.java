/*
 * Wraps a ScrollView and reports when a pull may begin from either edge, judged by the scroll
 * offset.
 */
package com.gartalix.gona.ui.base.thirdpart.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = refreshableView.getChildAt(0);
		// With content 1500px tall in an 800px view, the pull-end is ready once scrollY reaches
		// 700; with no child it is never ready.
		return child != null && refreshableView.getScrollY() >= child.getHeight() - refreshableView.getHeight();
	}
}
