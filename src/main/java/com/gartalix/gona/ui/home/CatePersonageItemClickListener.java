package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.entity.city.CategoryItem;
import com.gartalix.gona.ui.base.util.NavigationHelper;

/**
 * Bound to one row: position is fixed at construction and must still index adapter.clubs on click;
 * opens that club.
 */
class CatePersonageItemClickListener implements View.OnClickListener {
    final CatePersonageFragment.ClubAdapter adapter;
    final int position;

    CatePersonageItemClickListener(CatePersonageFragment.ClubAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CategoryItem item = adapter.clubs.get(position);
        NavigationHelper.openClubDetailFromContext(view.getContext(), item.id);
    }
}
