/*
 * Acts as a one-shot layout listener that shows a guide row's expand arrow only when the
 * description runs to four lines or more, checked after the TextView is laid out and its line
 * count is known.
 */
package com.gartalix.gona.ui.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

class GuideLineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final GuideStrongAdapter2.GuideViewHolder holder;
	final GuideStrongAdapter2 adapter;
	GuideLineCountListener(GuideStrongAdapter2 adapter, GuideStrongAdapter2.GuideViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onGlobalLayout() {
		// Removes itself first so it runs once per registration; GuideStrongAdapter2 adds a new
		// one on every bind. Example: 3 lines hide the arrow, 4 lines show it.
		holder.describeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int count = holder.describeView.getLineCount();
		if (count >= 4) {
			holder.arrowView.setVisibility(View.VISIBLE);
		}else{
			holder.arrowView.setVisibility(View.GONE);
		}
	}
}
