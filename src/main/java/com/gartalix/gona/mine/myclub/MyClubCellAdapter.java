/*
 * Adapts a list of ClubDetail to rows of the given layout. It hands each row's binding to
 * ClubCellBinder and uses the owning MyClubFragment's activity as the context.
 */
package com.gartalix.gona.mine.myclub;

import android.content.Context;

import com.gartalix.gona.entity.model.club.ClubDetail;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.club.join.ClubCellBinder;

import java.util.List;

class MyClubCellAdapter extends BaseListAdapter<ClubDetail> {
    final MyClubFragment fragment;

    MyClubCellAdapter(MyClubFragment fragment, Context context, int layoutId, List<ClubDetail> datas) {
        super(context, layoutId, datas);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, ClubDetail item) {
        // The activity is fetched on each bind instead of being stored, so the adapter keeps no
        // Activity reference of its own.
        ClubCellBinder.bindClubCell(fragment.getActivity(), holder, item);
    }
}
