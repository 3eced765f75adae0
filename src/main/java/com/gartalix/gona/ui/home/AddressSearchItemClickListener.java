/*
 * Handles a tap on a search result. The tapped position indexes the activity's adapter, and that
 * item, cast to ExtraInfo, is handed back to the activity as the chosen address.
 */
package com.gartalix.gona.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.data.ExtraInfo;

/**
 *     点击回到选择地址
 */
class AddressSearchItemClickListener implements AdapterView.OnItemClickListener {
    final AddressSearchActivity activity;
    
    AddressSearchItemClickListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExtraInfo address = (ExtraInfo) activity.adapter.getItem(position);
        activity.returnSelectedAddress(address);
    }
}
