/*
 * Opens the visitor editor with a null contact when the list header is tapped, using the list's
 * editRequestCode. A RESULT_OK from that editor makes the list reload.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.view.View;

import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class VisitorAddClickListener implements View.OnClickListener {
    final VisitorListActivity activity;

    VisitorAddClickListener(VisitorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NavigationHelper.openVisitorEdit(activity, VisitorListActivity.editRequestCode, (ContactInfo)null);
    }
}
