/*
 * Binds each SceneItem's name into the single text view of the shared textview layout.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.data.SceneItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

/**
 * Searched destinations, one name per cell.
 */
public class HistoryAdapter extends BaseListAdapter<SceneItem> {

	public HistoryAdapter(Context context) {
		super(context, R.layout.textview);
	}

	@Override
	protected void convert(ViewHolder holder, SceneItem item) {
		// getName is shown as it is, with no null check here.
		holder.setText(R.id.textview, item.getName());
	}
}
