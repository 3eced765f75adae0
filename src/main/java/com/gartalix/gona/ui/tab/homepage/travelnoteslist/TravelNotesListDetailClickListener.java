package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class TravelNotesListDetailClickListener implements ClickListener {
    final TravelNotesListDetail detail;

    TravelNotesListDetailClickListener(TravelNotesListDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Every click reloads the note through the detail; this listener keeps no state of
        // its own.
        detail.loadNoteDetail();
    }
}
