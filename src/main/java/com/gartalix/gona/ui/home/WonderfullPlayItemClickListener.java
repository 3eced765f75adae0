/*
 * Applies a location chosen in the list: it closes the type popup, reads the tapped LocationItem
 * from areaPopupListView's adapter, stores its id as userId, shows its name in wayTextView, then
 * reloads data.
 */
package com.gartalix.gona.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.model.api.route.LocationItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;

class WonderfullPlayItemClickListener implements AdapterView.OnItemClickListener{
	final WonderfullPlayActivity activity;

	WonderfullPlayItemClickListener(WonderfullPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		activity.typePopupWindow.dismiss();
		activity.userId=((LocationItem)((BaseListAdapter)activity.areaPopupListView.getAdapter()).getItem(position)).id;
		activity.wayTextView.setText(((LocationItem)((BaseListAdapter)activity.areaPopupListView.getAdapter()).getItem(position)).name);
		// Called after userId is assigned, so any read of userId inside requestData sees the new
		// value.
		activity.requestData(1);
	}

}
