/*
 * Keeps the add-live screen's character counter and title button in step with the text box, and
 * reacts only after each change.
 */
package com.gartalix.gona.ui.discovery;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.gartalix.gona.R;

class InputCountWatcher implements TextWatcher {

    final AddLiveAcitivty activity;

    InputCountWatcher(AddLiveAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is only whitespace, or exactly a CRLF pair, counts as empty; the button then
        // stays enabled only if images are selected.
        if (s.toString().contentEquals("\r\n") || TextUtils.isEmpty(s.toString().trim())) {
            activity.countView.setText("0/200字");

            if (activity.imageAdapter.getItemCount() <= 0) {
                activity.setTitleButtonVisible(R.color.gray_BE,false );
            } else {
                activity.setTitleButtonVisible(R.color.main,true );
            }
        } else {

            activity.countView.setText(s.length() + "/200字");

            // Non-empty text enables the button when no images are selected; with images present,
            // the button is left as it is.
            if (activity.imageAdapter.getItemCount() <= 0) {
                activity.setTitleButtonVisible(R.color.main,true );
            }
        }
    }
}
