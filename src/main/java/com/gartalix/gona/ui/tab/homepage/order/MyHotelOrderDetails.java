/*
 * Hotel variant of the order details screen, filling the two hooks declared by
 * MyBaseOrderDetailsActivity. createExtraLayout returns a block of optional rows for its caller to
 * place. createPaymentLayout instead adds its sections directly to contentLayout, in this order:
 * payment, stay dates, contact, visitors. Each section is its own item layout.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.OrderDetailsResponse;
import com.gartalix.gona.ui.base.util.StringUtils;

/**
 *   酒店订单详情页面
 */
public class MyHotelOrderDetails extends MyBaseOrderDetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Adds nothing beyond the base setup.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected LinearLayout createExtraLayout(OrderDetailsResponse orderDetails) {
		// The layout is returned even when orderDetails or detail is null, and then it has no
		// rows.
		LinearLayout extralLayout = createItemLayout();
		if (orderDetails != null && orderDetails.detail != null) {
			if (!TextUtils.isEmpty(orderDetails.detail.remark)) {
				extralLayout.addView(createItemViewWithGravity(getString(R.string.other_requirement) + "\uff1a", orderDetails.detail.remark,
						Gravity.LEFT));
			}
			// A payTime of 0 or below skips the paid-time row.
			if(orderDetails.detail.mainOrder.payTime >0) {
				extralLayout.addView(createItemViewWithGravity(getString(R.string.paid_time)+ "\uff1a", formatTime(orderDetails.detail.mainOrder.payTime),
						Gravity.LEFT));
			}
			// The time row needs a positive completeTime and a status other than exactly "CANCEL";
			// this screen labels it confirm_time, while the spot and travel screens use
			// finished_time.
			if(orderDetails.detail.completeTime >0 && !orderDetails.detail.mainOrder.status.equals("CANCEL")) {
				extralLayout.addView(createItemViewWithGravity(getString(R.string.confirm_time)+ "\uff1a", formatTime(orderDetails.detail.completeTime),
						Gravity.LEFT));
			}
		}
		return extralLayout;
	}
	@Override
	public void createPaymentLayout(OrderDetailsResponse orderDetails) {
		
		if (orderDetails != null && orderDetails.detail != null) {
				// Order amount comes from detail.totalPrice and paid amount from
				// mainOrder.paidAmount, both passed through StringUtils.formatPrice.
				LinearLayout paymentLayout = createItemLayout();
                paymentLayout.addView(createItemView(getString(R.string.order_amount), StringUtils.formatPrice(orderDetails.detail.totalPrice)));
                paymentLayout.addView(createItemView(getString(R.string.paid_amount), StringUtils.formatPrice(orderDetails.detail.mainOrder.paidAmount)));
			    contentLayout.addView(paymentLayout);
			    
			    LinearLayout passengerLayout = createItemLayout();
			    // Check-in and check-out dates use the base dateFormat, while latestArrivalTime is
			    // shown as given, without formatting.
			    passengerLayout.addView(createItemView(getString(R.string.check_in_date), formatTime(orderDetails.detail.checkInDate, dateFormat)));
			    passengerLayout.addView(createItemView(getString(R.string.departure), formatTime(orderDetails.detail.checkOutDate,dateFormat)));
			    passengerLayout.addView(createItemView(getString(R.string.last_to_hotel_time), orderDetails.detail.latestArrivalTime ));
			    contentLayout.addView(passengerLayout);
			    
				// The contact section is left out entirely when there is no contact.
				if (orderDetails.detail.contact != null) {
					LinearLayout contactLayout = createItemLayout();
					contactLayout.addView(createItemView(getString(R.string.contact), orderDetails.detail.contact.name));
					contactLayout.addView(createItemView(getString(R.string.phone), orderDetails.detail.contact.phone));
					contentLayout.addView(contactLayout);
				}
				// When createVisitorViews returns null, no visitor section is added.
				View visitorViews = createVisitorViews(orderDetails.detail.visitors);
				if(visitorViews != null) {
				    contentLayout.addView(visitorViews);
				}
		}
	}
}
