/*
 * Click handler that starts a new screen carrying GoTravelActivity's current selection under the
 * "data" extra.
 */
package com.gartalix.gona.ui;

import android.content.Intent;
import android.view.View;

import com.gartalix.gona.ui.home.TravelCityCenterActivity;

/**
 * Opens TravelCityCenterActivity from GoTravelActivity for the picked destination.
 */
class CityCenterClickListener implements View.OnClickListener {

    final GoTravelActivity activity;

    CityCenterClickListener(GoTravelActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,TravelCityCenterActivity.class);
		// selectedArea is read when the click happens, not when the listener is built, so the
		// latest selection is sent.
		intent.putExtra("data", activity.selectedArea);
		activity.startActivity(intent);
	}

}
