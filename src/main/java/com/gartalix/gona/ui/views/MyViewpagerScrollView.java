/*
 * A ScrollView that passes each new vertical scroll offset to one optional listener and leaves
 * scrolling itself to the base class.
 */
package com.gartalix.gona.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Detail-page ScrollView (image pager on top) that reports its vertical scroll position.
 */
public class MyViewpagerScrollView extends ScrollView {

	public interface ScrollListener {
		void onScrollChanged(int y);
	}

	private ScrollListener scrollListener;

	public MyViewpagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base handling runs first. Only t, the new vertical offset, is passed on; the
		// horizontal and old values are dropped.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(t);
		}
	}
}
