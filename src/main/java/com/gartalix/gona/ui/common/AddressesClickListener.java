/*
 * Click handler that opens the address list from the settings screen in TYPE_MANAGE mode, passing
 * -1 as the second argument, as the visitors and invoices listeners also do.
 */
package com.gartalix.gona.ui.common;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.common.address.activity.AddressListActivity;

class AddressesClickListener implements View.OnClickListener {
    final AppSettingsActivity activity;

    AddressesClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.openAddressList(activity, -1, AddressListActivity.TYPE_MANAGE);
    }
}
