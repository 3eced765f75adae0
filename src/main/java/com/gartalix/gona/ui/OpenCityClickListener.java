/*
 * Click handler on GoTravelActivity that starts TravelCityActivity with the activity's
 * selectedArea as the "data" extra.
 */
package com.gartalix.gona.ui;

import android.content.Intent;
import android.view.View;

class OpenCityClickListener implements View.OnClickListener {

    final GoTravelActivity activity;

    OpenCityClickListener(GoTravelActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		// Opens TravelCityActivity for the picked destination.
		Intent intent = new Intent(activity,TravelCityActivity.class);
		// The selection is read at click time, so the screen opened gets the current choice.
		intent.putExtra("data", activity.selectedArea);
		
		activity.startActivity(intent);
	}

}
