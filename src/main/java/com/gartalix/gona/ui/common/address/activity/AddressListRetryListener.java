/*
 * Retry handler for the address list: it shows a loading dialog with the loading_text string, then
 * asks the activity's presenter to reload addresses for the activity's current userId.
 */
package com.gartalix.gona.ui.common.address.activity;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.listener.ClickListener;

class AddressListRetryListener implements ClickListener {
    final AddressListActivity activity;

    AddressListRetryListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showProgressDialog(this.activity.getString(R.string.loading_text));
        this.activity.addressPresenter.loadAddresses(this.activity.userId);
    }
}
