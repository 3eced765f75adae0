/*
 * Click handler that dismisses whatever dialog the LiveDetailComment's dialog field holds at click
 * time.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final LiveDetailComment comment;

    PopupDismissListener(LiveDetailComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        comment.dialog.dismiss();
    }

}
