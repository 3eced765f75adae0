/*
 * Starts booking from the scenic details page: it closes the ticket dialog if it is showing, logs
 * a Sign_Up analytics event that describes the chosen ticket and user, then opens the order page
 * for activity.ticketId.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.scenic.order.ScenicOrderHelper;

import java.util.HashMap;
import java.util.Map;

class SignUpClickListener implements View.OnClickListener {
    final ScenicDetailsActivity activity;


    SignUpClickListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // The null check covers a dialog that was never created.
        if (this.activity.ticketDialog != null && this.activity.ticketDialog.isShowing()) {
            this.activity.ticketDialog.dismiss();
        }
        // Event fields: type is a fixed label, pid and name come from the selected ticket, and uid
        // comes from AppPrefs.
        Map<String, String> hmap = new HashMap<>();
        hmap.put("type", "景区");
        hmap.put("pid", String.valueOf(activity.ticketId));
        hmap.put("name", activity.ticketName);
        hmap.put("uid", String.valueOf(AppPrefs.getUserId(activity)));
        Analytics.onEvent(activity, "Sign_Up", hmap);
        // ScenicOrderHelper forwards ticketId unchanged to ScenicOrderActivity.start.
        ScenicOrderHelper.openOrderPage(activity, activity.ticketId);
    }
}
