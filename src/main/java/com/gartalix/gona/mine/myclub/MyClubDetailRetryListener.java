/*
 * Retry action for MyClubDetailDynamic's error view. A click reloads page 1, which also sets the
 * fragment's firstPage flag.
 */
package com.gartalix.gona.mine.myclub;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class MyClubDetailRetryListener implements ClickListener {
    final MyClubDetailDynamic owner;

    MyClubDetailRetryListener(MyClubDetailDynamic fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadPage(1);
    }
}
