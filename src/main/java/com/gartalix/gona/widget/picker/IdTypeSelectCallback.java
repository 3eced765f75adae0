package com.gartalix.gona.widget.picker;

/** Receives the zero-based position picked in a single-choice list dialog (tools.IdTypeDialog). */
public interface IdTypeSelectCallback {
    void onIdTypeSelected(int index);
}
