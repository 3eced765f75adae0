/*
 * Click listener that dismisses its dialog; createMessageDialog uses it for the cancel button when
 * no listener is supplied.
 */
package com.gartalix.gona.ui.base.util;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
