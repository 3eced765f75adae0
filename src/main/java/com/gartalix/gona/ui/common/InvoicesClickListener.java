/*
 * Click handler that opens the invoice selection screen from the settings list, passing -1 as the
 * second argument, like the visitors and addresses listeners.
 */
package com.gartalix.gona.ui.common;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class InvoicesClickListener implements View.OnClickListener {
    final AppSettingsActivity activity;

    InvoicesClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.openInvoiceSelect(activity, -1);
    }
}
