/*
 * Binds each AreaItem's name into the shared textview layout, and both grids of the travel screen
 * use it.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

/**
 * Hot destinations, one name per cell.
 */
public class HotAdapter extends BaseListAdapter<AreaItem> {

	public HotAdapter(Context context) {
		super(context, R.layout.textview);
	}

	@Override
	protected void convert(ViewHolder holder, AreaItem item) {
		// A null name leaves the cell empty.
		holder.setText(R.id.textview, item.name);
	}
}
