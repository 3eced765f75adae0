/*
 * Opens the travel city page for a tapped destination: the position is resolved through the
 * activity's hotAdapter, an analytics event records the item id, and NavigationHelper receives the
 * whole AreaItem.
 */
package com.gartalix.gona.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.HashMap;
import java.util.Map;

class GaoTravelSearchItemClickListener implements AdapterView.OnItemClickListener {
	final GaoTravelSearchActivity activity;

	GaoTravelSearchItemClickListener(GaoTravelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AreaItem item = activity.hotAdapter.getItem(position);
		Map<String, String> map = new HashMap<>();
		map.put("pid", String.valueOf(item.id));
    	map.put("name", item.name);
    	// The event label is the id turned into a string, e.g. id 42 gives "42".
    	Analytics.onEvent(activity, "Destination_Choice", "" + item.id);
		NavigationHelper.openTravelCity(activity, item);
	}

}
