/*
 * Closes the dialog held by the MessageListAdapter it was built with whenever its view is clicked.
 */
package com.gartalix.gona.ui.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MessageListAdapter adapter ;

    DismissClickListener(MessageListAdapter owner) {
        adapter = owner;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
    }
}
