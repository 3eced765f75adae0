/*
 * Text watcher added to the search field by ScenicSearchActivity.setListeners. None of its three
 * callbacks changes any state, so typing alone never starts a search. Searches begin from the
 * editor action.
 */
package com.gartalix.gona.ui.scenic;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final ScenicSearchActivity activity;

    SearchTextWatcher(ScenicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        if (TextUtils.isEmpty(s)) {

        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void afterTextChanged(Editable s) {

    }

}
