/*
 * Turns a tap on a city row into the screen's result by looking the city up through the adapter's
 * getItem, which takes the ListView position and subtracts the one header row.
 */
package com.gartalix.gona.ui.common.city;

import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.ui.common.city.model.CityInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CitySelectActivity activity;

    CityItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.returnResult((CityInfo) activity.cityAdapter.getItem(position));
    }

}
