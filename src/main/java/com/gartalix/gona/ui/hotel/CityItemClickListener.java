/*
 * Returns the tapped city to whoever started HotelSearchCityActivity. The row's AreaItem is put on
 * the activity's own launch intent, and the activity finishes with RESULT_OK.
 */
package com.gartalix.gona.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.data.model.hotel.AreaItem;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final HotelSearchCityActivity activity;

    CityItemClickListener(HotelSearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = activity.getIntent();
        // The cast holds because historyAdapter is built as a CitySearchAdapter over AreaItem
        // rows.
        intent.putExtra("data", (AreaItem)activity.historyAdapter.getItem(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
