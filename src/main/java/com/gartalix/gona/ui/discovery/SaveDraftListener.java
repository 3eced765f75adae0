/*
 * Saves the current text of the add-live box as a draft in AppPrefs and closes the screen; the
 * selected images are not part of the draft.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;

class SaveDraftListener implements View.OnClickListener {

    final AddLiveAcitivty activity;

    SaveDraftListener(AddLiveAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.saveLiveDraft(activity.getApplicationContext(), activity.contentEdit.getText().toString());
        activity.finish();
    }
}
