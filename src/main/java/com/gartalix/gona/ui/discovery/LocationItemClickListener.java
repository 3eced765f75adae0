/*
 * Copies the tapped location's coordinates and address into the search activity as strings, then
 * finishes that activity with the item.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;
import android.widget.AdapterView;

class LocationItemClickListener implements AdapterView.OnItemClickListener {

	final AddLocationSeach activity;

	LocationItemClickListener(AddLocationSeach activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position 1 maps to locations index 0, because the first list row holds no location.
		LocationItem item = activity.locations.get(position - 1);

		activity.latitude = "" + item.getLatitude();
		activity.longitude = "" + item.getLongitude();
		activity.address = "" + item.getAddress();

		activity.finishByLocationItem(item);
	}
}
