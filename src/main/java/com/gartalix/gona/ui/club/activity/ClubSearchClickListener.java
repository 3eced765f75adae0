/*
 * Starts a search from the search screen's text box, fetching page 1 for the typed keyword.
 */
package com.gartalix.gona.ui.club.activity;

import android.text.TextUtils;
import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.listener.ClickListener;
import com.gartalix.gona.ui.base.util.ToastUtil;

class ClubSearchClickListener implements ClickListener {

    final ClubSearchActivity activity;

    ClubSearchClickListener(ClubSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are trimmed first, so a blank or all-space entry shows the
        // empty-keyword toast instead of searching.
        String key = activity.searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            activity.searchClubs(key, 1);
        }else {
            ToastUtil.show(activity,activity.getString(R.string.label_toast_null_keyword));
        }
    }

}
