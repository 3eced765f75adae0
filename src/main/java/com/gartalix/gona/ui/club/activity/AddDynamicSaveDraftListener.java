/*
 * Click handler that stores the current editor text as a draft in app preferences, then closes the
 * screen; only the text is passed, not the images.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;

class AddDynamicSaveDraftListener implements View.OnClickListener {

    final AddDynamic activity;

    AddDynamicSaveDraftListener(AddDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.saveDynamicDraft(activity.getApplicationContext(), activity.contentEdit.getText().toString());
        activity.finish();
    }

}
