package com.gartalix.gona.ui.common.address.activity;

import android.view.View;

class AddAddressClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    AddAddressClickListener(AddressListActivity addressListActivity) {
        this.activity = addressListActivity;
    }

    @Override
    public void onClick(View view) {
        // The add-address button is handled entirely by the activity's openAddAddress.
        this.activity.openAddAddress();
    }
}
