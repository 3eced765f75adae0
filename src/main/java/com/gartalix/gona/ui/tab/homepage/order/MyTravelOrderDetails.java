/*
 * Travel variant of the order details screen. It fills the same two hooks as the hotel and spot
 * screens, and differs in listing the order's goods at the top of the payment section, before the
 * totals.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.OrderDetailsResponse;
import com.gartalix.gona.ui.base.util.StringUtils;

/**
 *   旅游订单页面
 */
public class MyTravelOrderDetails extends MyBaseOrderDetailsActivity {

	@Override
	protected LinearLayout createExtraLayout(OrderDetailsResponse orderDetails) {
		// Rows are added in the fixed order remark, paid time, finished time, each only when its
		// value is set; finished time also needs a status other than "CANCEL".
		LinearLayout extralLayout = createItemLayout();
		if (orderDetails != null && orderDetails.detail != null) {
			if (!TextUtils.isEmpty(orderDetails.detail.remark)) {
				extralLayout.addView(createItemViewWithGravity(getString(R.string.other_requirement) + "\uff1a", orderDetails.detail.remark,
						Gravity.LEFT));
			}
			if(orderDetails.detail.mainOrder.payTime >0) {
				extralLayout.addView(createItemViewWithGravity(getString(R.string.paid_time) + "\uff1a", formatTime(orderDetails.detail.mainOrder.payTime),
						Gravity.LEFT));
			}
			if(orderDetails.detail.completeTime >0 && !orderDetails.detail.mainOrder.status.equals("CANCEL")) {
				extralLayout.addView(createItemViewWithGravity(getString(R.string.finished_time)+ "\uff1a", formatTime(orderDetails.detail.completeTime),
						Gravity.LEFT));
			}
		}
		return extralLayout;
	}

	@Override
	public void createPaymentLayout(OrderDetailsResponse orderDetails) {
		
		if (orderDetails != null && orderDetails.detail != null) {
				LinearLayout paymentLayout = createItemLayout();
			    // Goods views from detail.items go into paymentLayout first, so they appear above
			    // the amount rows.
			    addGoodsViews(paymentLayout, orderDetails.detail.items);
                paymentLayout.addView(createItemView(getString(R.string.order_amount), StringUtils.formatPrice(orderDetails.detail.totalPrice)));
				// The paid amount uses the main color, as on the spot screen.
				paymentLayout.addView(createItemViewWithColor(getString(R.string.paid_amount), StringUtils.formatPrice(orderDetails.detail.mainOrder.paidAmount), R.color.main));
				contentLayout.addView(paymentLayout);
			
				// The contact section is skipped when contact is null, and the visitor section
				// likewise when createVisitorViews returns null.
				if (orderDetails.detail.contact != null) {
					LinearLayout contactLayout = createItemLayout();
					contactLayout.addView(createItemView(getString(R.string.contact), orderDetails.detail.contact.name));
					contactLayout.addView(createItemView(getString(R.string.phone), orderDetails.detail.contact.phone));
					contentLayout.addView(contactLayout);
				}
				View visitorViews = createVisitorViews(orderDetails.detail.visitors);
				if(visitorViews != null) {
				    contentLayout.addView(visitorViews);
				}
		}
	}
	
}
