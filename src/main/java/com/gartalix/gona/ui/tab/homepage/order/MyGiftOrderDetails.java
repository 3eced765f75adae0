/*
 * Fills the gift-order variant of the shared order details screen: the base showOrder calls
 * createPaymentLayout for the amount rows and then createExtraLayout for remark and time rows.
 * Gift orders are type 3, so they also get the receiver section from the base class.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.OrderDetailsResponse;
import com.gartalix.gona.ui.base.util.StringUtils;

public class MyGiftOrderDetails extends MyBaseOrderDetailsActivity {

    @Override
    protected LinearLayout createExtraLayout(OrderDetailsResponse details) {
        LinearLayout test = createItemLayout();
        if (details != null && details.orderInfo != null) {
            if (!TextUtils.isEmpty(details.orderInfo.remark)) {
                test.addView(createItemViewWithGravity(getString(R.string.other_requirement) + "：", details.orderInfo.remark, Gravity.LEFT));
            }
            if (details.orderInfo.baseOrder.payTime > 0) {
                test.addView(createItemViewWithGravity(getString(R.string.paid_time) + "：", formatTime(details.orderInfo.baseOrder.payTime), Gravity.LEFT));
            }
            // Delivery time appears whenever it is positive, whatever the status.
            if (details.orderInfo.deliveryTime > 0) {
                test.addView(createItemViewWithGravity(getString(R.string.delivery_time) + "：", formatTime(details.orderInfo.deliveryTime), Gravity.LEFT));
            }
            // Cancelled orders skip the receive time because the base class shows finishTime as
            // their close time.
            if (details.orderInfo.finishTime > 0 && !details.orderInfo.baseOrder.status.equals("CANCEL")) {
                test.addView(createItemViewWithGravity(getString(R.string.receive_time) + "：", formatTime(details.orderInfo.finishTime), Gravity.LEFT));
            }
        }
        return test;
    }

    @Override
    public void createPaymentLayout(OrderDetailsResponse details) {
        if (details != null && details.orderInfo != null) {
            LinearLayout test = createItemLayout();
            test.addView(createItemView(getString(R.string.order_amount), StringUtils.formatPrice(details.orderInfo.totalPrice)));
            // The paid amount is drawn in the main color; a null details or orderInfo adds no
            // payment section at all.
            test.addView(createItemViewWithColor(getString(R.string.paid_amount), StringUtils.formatPrice(details.orderInfo.baseOrder.paidAmount), R.color.main));
            contentLayout.addView(test);
        }

    }

}
