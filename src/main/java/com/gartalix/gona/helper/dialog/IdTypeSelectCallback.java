package com.gartalix.gona.helper.dialog;

/** The row picked in a ChoiceDialogHelper list (one interface for the IdTypeSelectCallback names). */
public interface IdTypeSelectCallback {
    void onSelected(int index);
}
