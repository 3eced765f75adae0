/*
 * Reacts to the praise view toggling: it mirrors the new checked state onto downPraiseView, sets
 * praiseState to 0 when checked or 1 when unchecked, and submits it with praiseHotel for hotelId.
 */
package com.gartalix.gona.ui.hotel;

import com.gartalix.gona.ui.views.praise.PraiseView;

class HotelPraiseListener implements PraiseView.PraiseListener {
    final HotelDetailsActivity activity;

    HotelPraiseListener(HotelDetailsActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onPraiseChanged(boolean value) {
        if (value) {
            activity.downPraiseView.setChecked(true);
            activity.praiseState = 0;
            activity.praiseHotel(activity.hotelId, activity.praiseState);
        } else {
            activity.downPraiseView.setChecked(false);
            activity.praiseState = 1;
            activity.praiseHotel(activity.hotelId, activity.praiseState);
        }
    }
}
