/*
 * Touch listener for the order details activity that consumes every touch, so the view it is set
 * on never runs its own touch handling.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
    
    final MyBaseOrderDetailsActivity activity;

    ActivityTouchListener(MyBaseOrderDetailsActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
