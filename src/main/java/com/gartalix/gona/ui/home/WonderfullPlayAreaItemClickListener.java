/*
 * Applies a destination picked in the area popup. It closes the popup, stores the item's id and
 * name on the activity, and reloads the first page.
 */
package com.gartalix.gona.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.model.api.route.AreaItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;

class WonderfullPlayAreaItemClickListener implements AdapterView.OnItemClickListener {
    final WonderfullPlayActivity activity;
    
    WonderfullPlayAreaItemClickListener(WonderfullPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.areaPopupWindow.dismiss();
        // The position indexes the popup adapter directly. Picking the leading all entry sets
        // areaId to 0.
        activity.areaId = ((BaseListAdapter<AreaItem>)activity.areaListView.getAdapter()).getItem(position).id;
        activity.bournTextView.setText(((BaseListAdapter<AreaItem>)activity.areaListView.getAdapter()).getItem(position).name);
        activity.requestData(1);
    }
}
