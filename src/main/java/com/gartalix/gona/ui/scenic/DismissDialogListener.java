/*
 * Closes the filter popup window when its view is clicked. The ScenicActivity reference passed in
 * is stored, but onClick reads only the popup.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final ScenicActivity.FilterPopupWindow popupWindow;
    final ScenicActivity activity;
    DismissDialogListener(ScenicActivity.FilterPopupWindow popupWindow, ScenicActivity activity) {
        this.popupWindow = popupWindow;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }

}
