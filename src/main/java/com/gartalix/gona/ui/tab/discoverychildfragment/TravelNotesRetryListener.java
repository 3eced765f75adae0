/*
 * Retry click handler for the travel-notes fragment's error view; any click reloads its first page
 * through loadPage(1).
 */
package com.gartalix.gona.ui.tab.discoverychildfragment;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class TravelNotesRetryListener implements ClickListener {

    final DiscChildTravelNotesFragment fragment;

    TravelNotesRetryListener(DiscChildTravelNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(1);
    }
}
