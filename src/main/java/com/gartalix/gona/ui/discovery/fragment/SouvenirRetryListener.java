/*
 * Retry click handler for the souvenir list's error view. It reloads page 1 through loadPage,
 * which resets the query from the tab data.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class SouvenirRetryListener implements ClickListener {

    final SouvenirItemFragment fragment;

    SouvenirRetryListener(SouvenirItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(1);
    }

}
