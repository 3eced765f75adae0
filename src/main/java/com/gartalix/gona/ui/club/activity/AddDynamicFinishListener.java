/*
 * Click handler that closes the post-composing activity by calling its finish method, with no
 * other step.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

class AddDynamicFinishListener implements View.OnClickListener {

    final AddDynamic activity;

    AddDynamicFinishListener(AddDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
