/*
 * Handles taps on the around-you grid: the tapped AroundItem is looked up in the fragment's
 * gridAdapter, an Active_Matrix analytics event is sent with its position and name, and the club
 * list for that item is opened.
 */
package com.gartalix.gona.ui.tab;

import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.net.data.around.AroundItem;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.HashMap;
import java.util.Map;

class AroundItemClickListener implements android.widget.AdapterView.OnItemClickListener {

            final AroundYouFragment fragment;

            AroundItemClickListener(AroundYouFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AroundItem item = this.fragment.gridAdapter.getItem(position);
                Map<String, String> params = new HashMap<>();
                // Position is zero-based, so the logged index is one-based: the third cell logs
                // "3".
                params.put("index", String.valueOf(position + 1));
                params.put("name", item.name);
                Analytics.onEvent(this.fragment.getActivity(), "Active_Matrix", params);
                NavigationHelper.openClubList(this.fragment.getActivity(), "activity", item.id, null, item.name);

            }
    }
