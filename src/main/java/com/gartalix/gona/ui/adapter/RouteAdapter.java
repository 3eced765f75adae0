package com.gartalix.gona.ui.adapter;

import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.domain.data.travel.RecommendItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.home.travel.TravelItemBinders;

/**
 * Rows of recommended products (routes), bound like the travel lists with the sold count shown.
 */
public class RouteAdapter extends BaseListAdapter<RecommendItem> {

	public RouteAdapter(Context context) {
		super(context, R.layout.home_travelsdetails_item);
	}

	@Override
	protected void convert(ViewHolder holder, RecommendItem item) {
		TravelItemBinders.bindTravelItem(context, holder, item, true);
	}
}
