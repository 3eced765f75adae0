/*
 * Puts the down-arrow icon back on the filter title's text view whenever the popup menu closes,
 * however it was dismissed.
 */
package com.gartalix.gona.ui.club.around;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartalix.gona.R;

class ArrowResetListener implements PopupWindow.OnDismissListener {
    private final TextView arrowView;

    public ArrowResetListener(PopularAroundList popularAroundList, TextView textView) {
        arrowView = textView;
    }

    @Override
    public void onDismiss() {
        arrowView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_icon, 0);
    }
}
