/*
 * Confirm button of the delete dialog in LiveDetailActivity: it asks the activity's presenter to
 * delete the reply, then closes the dialog.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

import com.gartalix.gona.api.data.feed.ActivityItem;

// Helper class for dialog listeners
class ConfirmClickListener implements View.OnClickListener {
    final LiveDetailActivity activity;
    final ActivityItem model;

    ConfirmClickListener(LiveDetailActivity activity, ActivityItem model) {
        super();
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        activity.livePresenter.deleteReply(model.id, activity.commentType);
        // The dialog closes right away, without waiting for the delete to finish.
        activity.deleteDialog.dismiss();
    }
}
