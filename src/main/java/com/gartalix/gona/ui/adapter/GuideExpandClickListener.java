/*
 * Toggles a guide row between a four-line preview and the full description when its arrow is
 * tapped. The expanded flag is written to the shared SelectState, so GuideStrongAdapter2 restores
 * the same state when it rebinds the row.
 */
package com.gartalix.gona.ui.adapter;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.data.SelectState;

class GuideExpandClickListener implements View.OnClickListener {

	final SelectState guide;
	final GuideStrongAdapter2.GuideViewHolder holder;
	final GuideStrongAdapter2 adapter;
	GuideExpandClickListener(GuideStrongAdapter2 adapter, SelectState guide, GuideStrongAdapter2.GuideViewHolder holder) {
		this.adapter = adapter;
		this.guide = guide;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		
		if (guide.selected) {
			guide.selected = false;
			holder.describeView.setMaxLines(4);
			holder.arrowView.setImageResource(R.drawable.travelguide_strong_more);
		}else {
			guide.selected = true;
			holder.describeView.setMaxLines(Integer.MAX_VALUE);
			holder.arrowView.setImageResource(R.drawable.travelguide_strong_little);
		}
		// Forces a new layout so the changed maxLines takes effect at once.
		holder.describeView.requestLayout();
	}
}
