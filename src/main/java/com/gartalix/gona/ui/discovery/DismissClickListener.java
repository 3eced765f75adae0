/*
 * Cancel button of the delete dialog in LiveDetailActivity; it only closes the dialog and deletes
 * nothing.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LiveDetailActivity activity;

    DismissClickListener(LiveDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteDialog.dismiss();
    }
}
