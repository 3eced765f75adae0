/*
 * Renders LocationItem rows in the same style as CityAdapter: the name is centred in 15sp gray
 * text with 15dp padding per side, and only position 0 is marked selected.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.model.api.route.LocationItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.ScreenUtils;

import java.util.List;

/**
 * Selection is assigned on every bind, true or false, so recycled row views cannot keep a stale
 * highlight.
 */
class WonderfullPlayAdapter extends BaseListAdapter<LocationItem>{
	final WonderfullPlayActivity activity;

	WonderfullPlayAdapter(WonderfullPlayActivity activity, Context context, int itemLayout, List<LocationItem> datas) {
		super(context, itemLayout, datas);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder viewHolder, LocationItem data) {
		TextView view = (TextView)viewHolder.getView(R.id.textview);
		view.setGravity(Gravity.CENTER);
		view.setText(data.name);
		// The float overload of setTextSize uses scaled pixels, so 15 follows the user's font
		// scale.
		view.setTextSize(15);
		view.setTextColor(activity.getResources().getColor(
				R.color.tv_color_gray63));
		view.setPadding(
				ScreenUtils.dipToPx(activity, 15),
				ScreenUtils.dipToPx(activity, 15),
				ScreenUtils.dipToPx(activity, 15),
				ScreenUtils.dipToPx(activity, 15));
		
		// the first entry starts out selected
		view.setSelected(viewHolder.getPosition()==0);
	}

}
