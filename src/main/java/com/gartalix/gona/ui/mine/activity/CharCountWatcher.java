/*
 * Keeps MyTextActivity's character counter, clear icon and finish button in step with commentEdit
 * after every edit. Only afterTextChanged does any work.
 */
package com.gartalix.gona.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CharCountWatcher implements TextWatcher {
    final MyTextActivity activity;
    private int before;
    private int start;

    CharCountWatcher(MyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // The counter reads the whole current text, so with 12 characters and a limit of 140 it
        // shows "12/140".
        activity.maxSizeText.setText(activity.commentEdit.getText().toString().length() + "/" + activity.maxInputLength);

        if (activity.commentEdit.getText().toString().length() > 0) {
            activity.clearIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
            // the field empties.
            activity.clearIcon.setVisibility(View.INVISIBLE);
        }
        // This runs last, so the finish button is judged against the already updated text.
        activity.updateFinishButton();

    }
}
