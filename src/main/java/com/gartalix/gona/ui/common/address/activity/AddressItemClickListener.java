/*
 * Turns a tap on an address row into the list screen's result: the tapped position is shifted past
 * the header rows, mapped to an AddressInfo through the activity's adapter and handed to
 * returnResult.
 */
package com.gartalix.gona.ui.common.address.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.region.AddressInfo;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressListActivity activity;

    AddressItemClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AddressInfo addressInfo;
        // Header rows are not part of the adapter data
        int headerViewsCount = i - this.activity.listView.getHeaderViewsCount();
        // A tap on a header gives a negative index and is ignored.
        if (headerViewsCount >= 0) {
            addressInfo = this.activity.adapter.getItem(headerViewsCount);
            this.activity.returnResult(addressInfo);
        }
    }
}
