/*
 * Consumes ACTION_MOVE touch events and lets every other action pass through, so the view it is
 * attached to does not react to dragging.
 */
package com.gartalix.gona.ui.mine.activity;

import android.view.MotionEvent;
import android.view.View;

class VipOpenTouchListener implements View.OnTouchListener {
    final VipOpenActivity activity;

    VipOpenTouchListener(VipOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks a move as handled, so it is not processed further; down and up
        // return false.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            return false;
        }
    }
}
