/*
 * Handles a tap on a category in the popup: it closes the popup, logs the choice, stores the
 * label's id as the current category, shows its name, then reloads page 1.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.net.model.label.ActivityLabel;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.util.Analytics;

class ClubListSubjectClickListener implements AdapterView.OnItemClickListener {

    final ClubListActivity activity;

    ClubListSubjectClickListener(ClubListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.popupWindow.dismiss();
        ActivityLabel item = ((BaseListAdapter<ActivityLabel>) activity.popupList.getAdapter()).getItem(position);
        if (item != null) {
            Analytics.onEvent(activity, "CIRC_LIST_SUBJECT_CLICK", item.name);
            activity.clubId = item.id;
            activity.categoryView.setText(item.name);
        }
        // The reload runs even when no label is found at that position, reusing the previous
        // category id.
        activity.requestPage(1, activity.clubId);
    }

}
