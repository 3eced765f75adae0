/*
 * Runs when the category popup closes and puts the down arrow back on the right of the given
 * label; passing 0 for the other three slots clears any drawables there.
 */
package com.gartalix.gona.ui.club.activity;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartalix.gona.R;

class ClubListPopupDismissListener implements PopupWindow.OnDismissListener {

    final ClubListActivity activity;
    final TextView textView;

    ClubListPopupDismissListener(ClubListActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onDismiss() {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_icon, 0);//设置箭头
    }

}
