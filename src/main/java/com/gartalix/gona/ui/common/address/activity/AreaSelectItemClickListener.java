/*
 * Handles taps in the area list according to the activity's level field: level 0 picks a province,
 * level 1 a city, and level 2 fills in the district of selectedArea and returns it to the caller.
 */
package com.gartalix.gona.ui.common.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class AreaSelectItemClickListener implements AdapterView.OnItemClickListener {
    final AreaSelectActivity activity;

    AreaSelectItemClickListener(AreaSelectActivity areaSelectActivity) {
        this.activity = areaSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The raw position i indexes areaList directly, with no header offset, and a level other
        // than 0, 1 or 2 ignores the tap.
        if (this.activity.level == 0) {
            this.activity.selectProvince(i);
        } else if (this.activity.level == 1) {
            this.activity.selectCity(i);
        } else if (this.activity.level == 2) {
            // Last level: return the chosen area to the caller
            this.activity.selectedArea.districtCode = this.activity.areaList.get(i).description;
            this.activity.selectedArea.districtName = this.activity.areaList.get(i).name;
            Intent intent = new Intent();
            intent.putExtra("data", this.activity.selectedArea);
            // The caller reads the chosen area from the "data" extra.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
