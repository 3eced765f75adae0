/*
 * List adapter for reference flights that leaves row binding to the owning PlaneReferActivity.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel.planehotelset;

import android.content.Context;

import com.gartalix.gona.data.model.line.FlightInfo;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class ReferFlightAdapter extends BaseListAdapter<FlightInfo> {

    final PlaneReferActivity activity;

    ReferFlightAdapter(PlaneReferActivity activity, Context context, int layoutTemplate, List<FlightInfo> data) {
        super(context, layoutTemplate,data);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, FlightInfo flight) {
        // Called for each row the base adapter binds. The activity fills the holder's views from
        // this flight, so the adapter keeps no layout logic of its own.
        activity.bindFlightItem(holder, flight);

    }
}
