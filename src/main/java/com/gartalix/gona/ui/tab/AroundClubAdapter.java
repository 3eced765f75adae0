/*
 * Adapts a list of ClubDetail entries into list cells, handing each cell and its club to
 * ClubCellBinder.bindClubCellWithJoin together with the owning AroundYouFragment's activity.
 */
package com.gartalix.gona.ui.tab;

import android.content.Context;

import com.gartalix.gona.entity.model.club.ClubDetail;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.club.join.ClubCellBinder;

import java.util.List;

class AroundClubAdapter extends BaseListAdapter<ClubDetail> {

            /**
             * Kept so each bind can reach the fragment's current activity.
             */
            final AroundYouFragment fragment;

            AroundClubAdapter(AroundYouFragment fragment, Context context, int layoutId, List list) {
                super(context, layoutId, list);
                this.fragment = fragment;
            }

            @Override
            protected void convert(ViewHolder holder, ClubDetail club) {

                ClubCellBinder.bindClubCellWithJoin(this.fragment.getActivity(), holder, club);
            }
    }
