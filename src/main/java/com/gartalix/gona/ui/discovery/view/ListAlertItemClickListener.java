package com.gartalix.gona.ui.discovery.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row 0 (copy) puts the dialog's text on the clipboard; any row closes the dialog.
 */
class ListAlertItemClickListener implements AdapterView.OnItemClickListener {

    final ListAlertDialog dialog;

    ListAlertItemClickListener(ListAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            dialog.copyToClipboard(dialog.context, dialog.text);
        }
        dialog.dismiss();
    }
}
