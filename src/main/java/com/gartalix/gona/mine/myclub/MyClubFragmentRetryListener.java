/*
 * Retry action for MyClubFragment's error view. A click requests page 1 again, which sets
 * firstPage so the reply replaces the list.
 */
package com.gartalix.gona.mine.myclub;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class MyClubFragmentRetryListener implements ClickListener {
    final MyClubFragment fragment;

    MyClubFragmentRetryListener(MyClubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadPage(1);
    }
}
