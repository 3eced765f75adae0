/*
 * Sign-up button on the hotel details screen: a logged-in user opens HotelSelectHomeSecondActivity
 * for this hotel, and a logged-out user is sent to login for a result.
 */
package com.gartalix.gona.ui.hotel;

import android.content.Intent;
import android.view.View;

import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.HashMap;
import java.util.Map;

class SignUpClickListener implements View.OnClickListener {
    final HotelDetailsActivity activity;

    SignUpClickListener(HotelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppPrefs.isLoggedIn(activity)) {
            // The Sign_Up analytics event is sent only once details have loaded; its map carries
            // the hotel id, hotel name and user id as strings, with an empty type.
            if (activity.hotelDetail != null) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "");
                map.put("pid", activity.hotelDetail.id + "");
                map.put("name", activity.hotelDetail.name);
                map.put("uid", AppPrefs.getUserId(activity) + "");
                Analytics.onEvent(activity, "Sign_Up", map);
            }
            Intent i = new Intent(activity, HotelSelectHomeSecondActivity.class);
            // hotelId goes under the empty key, which HotelSelectHomeSecondActivity reads as its
            // resource id.
            i.putExtra("", activity.hotelId);
            activity.startActivity(i);
        } else {
            NavigationHelper.openLoginForResult(activity);
        }
    }
}
