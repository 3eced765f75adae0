/*
 * Closes the delete-confirmation dialog that MyClubDetailDynamic keeps in its dialog field,
 * without deleting anything, when the cancel button is clicked.
 */
package com.gartalix.gona.mine.myclub;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final MyClubDetailDynamic owner;

    CancelDialogListener(MyClubDetailDynamic fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
