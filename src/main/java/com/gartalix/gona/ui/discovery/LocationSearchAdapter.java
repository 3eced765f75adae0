/*
 * List adapter for location search results that hands each row's binding to the search activity's
 * bindItem, so the row layout logic stays in the activity.
 */
package com.gartalix.gona.ui.discovery;

import android.content.Context;

import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class LocationSearchAdapter extends BaseListAdapter<LocationItem> {

	final AddLocationSeach searchActivity;

	LocationSearchAdapter(AddLocationSeach searchActivity, Context context, int layoutResourceId, List<LocationItem> items) {
		super(context, layoutResourceId, items);
		this.searchActivity = searchActivity;
	}

	@Override
	protected void convert(ViewHolder holder, LocationItem item) {
		searchActivity.bindItem(holder, item);
	}
}
