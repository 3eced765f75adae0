/*
 * Adapter callback that forwards each row's edit and delete actions to the owning
 * AddressListActivity, handing the AddressInfo unchanged to editAddress or deleteAddress; it keeps
 * no state besides the activity reference.
 */
package com.gartalix.gona.ui.common.address.activity;

import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.ui.common.address.adapter.listener.AddressActionCallback;

class AddressActionListener implements AddressActionCallback {
    final AddressListActivity activity;

    AddressActionListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditAddress(AddressInfo addressInfo) {
        this.activity.editAddress(addressInfo);
    }

    @Override
    public void onDeleteAddress(AddressInfo addressInfo) {
        this.activity.deleteAddress(addressInfo);
    }
}
