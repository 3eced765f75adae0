/*
 * Opens the detail screen for a trip card, which holds either a purchased item or a recommended
 * item, each logged under its own analytics event before navigation. Each non-null item runs its
 * own block, in order.
 */
package com.gartalix.gona.ui.tab;

import android.content.Context;
import android.view.View;

import com.gartalix.gona.data.model.scenic.RecommendItem;
import com.gartalix.gona.json.model.PurchaseItem;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.HashMap;
import java.util.Map;

class TravelTabClickListener implements View.OnClickListener {
    final TravelTabChildFragment fragment;
    final PurchaseItem purchaseItem;
    final RecommendItem recommendItem;

    TravelTabClickListener(TravelTabChildFragment fragment, PurchaseItem purchaseItem, RecommendItem recommendItem) {
        this.fragment = fragment;
        this.purchaseItem = purchaseItem;
        this.recommendItem = recommendItem;
    }

    @Override
    public void onClick(View view) {
        // One map serves both branches, so if both items are set the recommend block overwrites
        // pid and name before its event.
        Map params = new HashMap<>();
        if (this.purchaseItem != null) {
            // Concatenating with an empty string turns the id into its text form for the analytics
            // map.
            params.put("pid", "" + this.purchaseItem.id);
            params.put("name", this.purchaseItem.name);
            Analytics.onEvent(this.fragment.getActivity(), "Trip_Purchase", params);
            NavigationHelper.openTravelTabDetail((Context) this.fragment.getActivity(), this.purchaseItem.id);
        }

        if (this.recommendItem != null) {
            params.put("pid", "" + this.recommendItem.id);
            params.put("name", this.recommendItem.name);
            Analytics.onEvent(this.fragment.getActivity(), "Trip_Recommend", params);
            NavigationHelper.openProductDetail(this.fragment.getActivity(), this.recommendItem.detailUrl, this.recommendItem.id);
        }

    }
}
