package com.gartalix.gona.ui.common.address.activity;

import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.ui.common.address.adapter.listener.AddressActionCallback;

/**
 * Forwards the adapter's edit and delete row actions to the activity, which owns the list and the
 * presenter.
 */
class AddressActionListener implements AddressActionCallback {
    final AddressListActivity activity;

    AddressActionListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditAddress(AddressInfo addressInfo) {
        AddressListActivity.access$5700(this.activity, addressInfo);
    }

    @Override
    public void onDeleteAddress(AddressInfo addressInfo) {
        AddressListActivity.access$5900(this.activity, addressInfo);
    }
}
