/*
 * Reloads the first page of the travel notes list when the error view's retry is clicked,
 * resetting the list through loadPage(1).
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

/** ContentState 刷新数据*/
class RefreshClickListener implements ClickListener
{
    final TravelNotesListActivity activity;

    RefreshClickListener(TravelNotesListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadPage(1);
    }
}
