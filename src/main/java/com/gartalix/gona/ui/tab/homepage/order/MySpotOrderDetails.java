/*
 * Scenic-spot variant of the order details screen, filling the two hooks declared by
 * MyBaseOrderDetailsActivity. createExtraLayout returns a block of optional rows (remark, paid
 * time, finished time) for its caller to place. createPaymentLayout appends a payment section that
 * includes the visit date, then a ticket-holder section and the visitor views, directly to
 * contentLayout.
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
 *   景点订单详情页面
 */
public class MySpotOrderDetails extends MyBaseOrderDetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected LinearLayout createExtraLayout(OrderDetailsResponse orderDetails) {
		// A layout is always returned; when there is no detail it is empty.
		LinearLayout extralLayout = createItemLayout();
		if (orderDetails != null && orderDetails.detail != null) {
			// Each optional row appears only when its value is present: a non-empty remark, a
			// positive payTime, or a positive completeTime.
			if (!TextUtils.isEmpty(orderDetails.detail.remark)) {
				extralLayout.addView(createItemViewWithGravity(getString(R.string.other_requirement) + "\uff1a", orderDetails.detail.remark,
						Gravity.LEFT));
			}
			if(orderDetails.detail.mainOrder.payTime >0) {
				extralLayout.addView(createItemViewWithGravity(getString(R.string.paid_time)+ "\uff1a", formatTime(orderDetails.detail.mainOrder.payTime),
						Gravity.LEFT));
			}
			// Finished time is also hidden whenever the main order's status equals "CANCEL", even
			// if completeTime is set.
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
                       paymentLayout.addView(createItemView(getString(R.string.order_amount),
                                        StringUtils.formatPrice(orderDetails.detail.totalPrice)));
                       // The paid amount is drawn in the main color, whereas the hotel screen uses
                       // a plain row.
                       paymentLayout.addView(createItemViewWithColor(getString(R.string.paid_amount),
                                       StringUtils.formatPrice(orderDetails.detail.mainOrder.paidAmount), R.color.main));
                       // The admission date sits inside the payment section and is formatted with
                       // the base dateFormat.
                       paymentLayout.addView(createItemView(getString(R.string.admission_time),
                                       formatTime(orderDetails.detail.visitDate, dateFormat)));
               contentLayout.addView(paymentLayout);

			 // The contact is labeled as the ticket holder here, and the section is left out when
			 // there is no contact.
			 if (orderDetails.detail.contact != null) {
				LinearLayout contactLayout = createItemLayout();
				contactLayout.addView(createItemView(getString(R.string.ticket_holder), orderDetails.detail.contact.name));
				contactLayout.addView(createItemView(getString(R.string.contact_phone), orderDetails.detail.contact.phone));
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
