/*
 * Click listener that dismisses its dialog, skipping the call if built with null;
 * createMessageDialog uses it for the default OK button.
 */
package com.gartalix.gona.ui.base.util;

import android.app.Dialog;
import android.view.View;

final class SafeDismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    SafeDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null)
            this.dialog.dismiss();
    }
}
