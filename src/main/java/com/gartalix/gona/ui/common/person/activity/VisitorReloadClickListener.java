/*
 * Retry button of the visitor list's error view. It shows a loading dialog, then asks the
 * presenter for the current user's visitors again; the activity's message handler dismisses the
 * dialog.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.listener.ClickListener;

class VisitorReloadClickListener implements ClickListener {
    private final VisitorListActivity activity;

    VisitorReloadClickListener(VisitorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showProgressDialog(activity.getString(R.string.loading_text));
        activity.presenter.loadContacts(activity.userId);
    }
}
