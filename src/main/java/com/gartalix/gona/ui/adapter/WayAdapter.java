/*
 * Lists travel-way strings in the platform's one-line row and marks the row at selected.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;

import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

/**
 * Rows of the travel-way popup; the chosen way is shown selected.
 */
public class WayAdapter extends BaseListAdapter<String> {

	public interface AdapterCallback {
		void onWaySelected(int position);
	}

	/**
	 * Defaults to 0, so the first row shows selected until the field changes, and callers must
	 * call notifyDataSetChanged to redraw.
	 */
	public int selected;

	public WayAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	@Override
	protected void convert(ViewHolder holder, String item) {
		holder.setText(android.R.id.text1, item);
		// The selection is set on every bind so that a recycled row drops the state it had before.
		holder.getConvertView().setSelected(holder.getPosition() == selected);
	}
}
