/*
 * Closes the add-or-update visitor screen by finishing it; this listener sets no result of its
 * own.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.view.View;

class VisitorFinishClickListener implements View.OnClickListener {
    private final AddOrUpdateVisitorActivity activity;

    VisitorFinishClickListener(AddOrUpdateVisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
