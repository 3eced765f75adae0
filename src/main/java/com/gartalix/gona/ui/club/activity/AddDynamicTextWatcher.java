/*
 * Watches the post editor text, updating the character counter after each edit and enabling the
 * title publish button when there is text or at least one image.
 */
package com.gartalix.gona.ui.club.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.gartalix.gona.R;

class AddDynamicTextWatcher implements TextWatcher {

    final AddDynamic activity;

    AddDynamicTextWatcher(AddDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the length against 200, e.g. 37 typed characters display as 37/200; the limit
        // itself is not enforced here.
        activity.textCountView.setText(editable.length() + "/200字");

        // The button is greyed out only when the text is empty and no image is selected; with text
        // while images exist it is left unchanged.
        if (!TextUtils.isEmpty(editable.toString())) {
            if (activity.picAdapter.getItemCount() == 0) {
                activity.setTitleButtonVisible(R.color.main, true);
            }
        } else {
            if (activity.picAdapter.getItemCount() == 0) {
                activity.setTitleButtonVisible(R.color.gray_BE, false);
            } else {
                activity.setTitleButtonVisible(R.color.main, true);
            }
        }
    }

}
