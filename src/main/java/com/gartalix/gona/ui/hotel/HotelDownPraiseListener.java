/*
 * Reacts to the down-praise view toggling: it mirrors the new checked state onto praiseView, sets
 * praiseState to 0 when checked or 1 when unchecked, and sends that state through praiseHotel for
 * the current hotelId.
 */
package com.gartalix.gona.ui.hotel;

import com.gartalix.gona.ui.views.praise.DownPraiseView;

class HotelDownPraiseListener implements DownPraiseView.DownPraiseListener {
    final HotelDetailsActivity activity;

    HotelDownPraiseListener(HotelDetailsActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onPraiseChanged(boolean value) {
        if (value) {
            activity.praiseView.setChecked(true);
            activity.praiseState = 0;
            activity.praiseHotel(activity.hotelId, activity.praiseState);
        } else {
            activity.praiseView.setChecked(false);
            activity.praiseState = 1;
            activity.praiseHotel(activity.hotelId, activity.praiseState);
        }
    }
}
