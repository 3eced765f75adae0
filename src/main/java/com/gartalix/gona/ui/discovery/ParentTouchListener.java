/*
 * While a finger is down on the view, the parent is told not to intercept touches, so the gesture
 * stays with the view; up or cancel lifts that block. Returning false leaves the event to the
 * view's own handling.
 */
package com.gartalix.gona.ui.discovery;

import android.view.MotionEvent;
import android.view.View;

class ParentTouchListener implements View.OnTouchListener {

    final AddLiveAcitivty activity;

    ParentTouchListener(AddLiveAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
