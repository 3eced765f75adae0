/*
 * Supplies a ListView that always begins with one empty, non-selectable header row, and passes
 * header changes straight to that inner list.
 */
package com.gartalix.gona.ui.base.thirdpart.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		// The loading header's row (empty here): item positions count it, as callers expect.
		list.addHeaderView(new FrameLayout(context), null, false);
		return list;
	}

	/**
	 * Headers added here come after the built-in empty one, so each one shifts adapter positions
	 * by one more.
	 */
	public void addHeaderView(View view) {
		refreshableView.addHeaderView(view);
	}

	public void removeHeaderView(View view) {
		refreshableView.removeHeaderView(view);
	}
}
