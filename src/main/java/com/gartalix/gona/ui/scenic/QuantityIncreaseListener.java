/*
 * Adds one adult ticket per click while ticketCount is below stock, then updates the count text
 * and the formatted total of ticketCount times unitPrice. At the limit it shows a short
 * out-of-stock toast instead. With stock 0, every click only shows the toast.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;
import android.widget.Toast;

import com.gartalix.gona.ui.base.util.StringUtils;

class QuantityIncreaseListener implements View.OnClickListener {

    final com.gartalix.gona.ui.scenic.ScenicOrderActivity activity;

    QuantityIncreaseListener(com.gartalix.gona.ui.scenic.ScenicOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 判断库存

        if (activity.ticketCount < activity.stock) {
            activity.ticketCount++;
            activity.adultTicketsText.setText(activity.ticketCount + "");
            activity.bottomPrice.setText(StringUtils.formatPrice(activity.ticketCount * activity.unitPrice));
        } else {
            Toast.makeText(activity, "库存不足", Toast.LENGTH_SHORT).show();
        }
    }

}
