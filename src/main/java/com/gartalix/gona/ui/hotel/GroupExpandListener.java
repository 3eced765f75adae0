/*
 * Keeps at most one group open in the hotel select list, because expanding a group collapses every
 * other index.
 */
package com.gartalix.gona.ui.hotel;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final HotelSelectHomeActivity activity;

    GroupExpandListener(HotelSelectHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Loops over groups.size(); for example, expanding group 2 of 10 collapses 0, 1 and 3
        // through 9.
        for (int i = 0; i < activity.groups.size(); i++) {
            if (groupPosition != i) {
                activity.hotelSelectList.collapseGroup(i);
            }
        }
    }
}
