/*
 * Returns the tapped hot city. The grid has no header, so its position indexes hotCities directly,
 * the same list that was given to the grid's adapter.
 */
package com.gartalix.gona.ui.common.city;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final CitySelectActivity activity;

    GridItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.returnResult(activity.hotCities.get(position));
    }

}
