/*
 * Adds to PullToRefreshBase the list calls and the edge tests for an AbsListView. The setters
 * forward to refreshableView. isReadyForPullStart and isReadyForPullEnd decide when a pull may
 * start by checking whether the list shows its first or last row fully.
 */
package com.gartalix.gona.ui.base.thirdpart.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around a list or grid; the list calls are passed on to the wrapped view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		refreshableView.setOnScrollListener(listener);
	}

	/**
	 * Shows emptyView over the list while the adapter is empty; a view without a parent is added
	 * to this container first.
	 */
	public void setEmptyView(View emptyView) {
		// Only a view without a parent is added, so one already in a layout is not added a second
		// time.
		if (emptyView != null && emptyView.getParent() == null) {
			refreshableViewWrapper.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		refreshableView.setEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		Adapter adapter = refreshableView.getAdapter();
		// An empty list, or one with no child views yet, can always be pulled from either end.
		if (adapter == null || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
			return true;
		}
		// The first row must be showing and its top must not sit above the top padding, i.e. the
		// list is scrolled fully up.
		return refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		Adapter adapter = refreshableView.getAdapter();
		int count = refreshableView.getChildCount();
		if (adapter == null || adapter.isEmpty() || count == 0) {
			return true;
		}
		// With 20 items, the last visible position must be 19 and the last child's bottom must lie
		// within the height minus the bottom padding.
		return refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
				&& refreshableView.getChildAt(count - 1).getBottom() <= refreshableView.getHeight()
						- refreshableView.getPaddingBottom();
	}
}
