/*
 * Bottom bar of the order details screen, with cancel and pay buttons that act on the order set
 * through setOrderDetails. Cancel works only after both setController and setOrderDetails have
 * been called, and it asks OrderService to cancel by the main order's id and bizType. Pay ignores
 * fast repeat taps and sends a user who is not logged in to login. Otherwise it opens payment for
 * the order's paid amount with request code 18, the code MyOrderListActivity handles in
 * onActivityResult.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.OrderDetailsResponse;
import com.gartalix.gona.json.model.OrderItem;
import com.gartalix.gona.service.order.OrderService;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

/**
 * 订单详情下面的支付入口view
 * 
 */
public class OrderDetailsPayView extends LinearLayout implements View.OnClickListener {
    
	private TextView cancelButton;
	private TextView payButton ;
	private long orderId;
	private Context context;
	private OrderService orderService;
    /**
     * Both constructors route through initView, so the buttons are wired whether the view is
     * inflated from XML or built in code.
     */
    public OrderDetailsPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
    
    public OrderDetailsPayView(Context context) {
		super(context);
		initView(context);
	}
    
    private void initView(Context context) {
    	this.context = context;
    	LayoutInflater inflater = LayoutInflater.from(context);
    	// Inflating with this view as root attaches the layout, so the buttons are looked up in
    	// the returned view.
    	View view = inflater.inflate(R.layout.order_details_bottom_pay_layout, this);
    	cancelButton = (TextView) view.findViewById(R.id.cancel_order);
    	payButton = (TextView) view.findViewById(R.id.pay_order);
    	payButton.setOnClickListener(this);
    	cancelButton.setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == cancelButton.getId()) {
			// Nothing happens when either the service or the order details are unset.
			if (orderService != null) {
				if (orderDetails != null) {
					orderService.cancelOrder(orderDetails.detail.mainOrder.orderId, orderDetails.detail.mainOrder.bizType);;
				}
			}
		} else if (id == payButton.getId()) {
			if (orderDetails != null) {
                                // Returns early on a tap that ClickGuard reports as a fast repeat.
                                if (ClickGuard.isFastDoubleClick())
                                       return;
                                if (!AppPrefs.isLoggedIn(context)) {
                                       NavigationHelper.openLogin(context);
                                } else {
                                       OrderItem item = orderDetails.detail.items.get(0);
                                       // The amount is passed as the string form of
                                       // mainOrder.paidAmount, and 18 is the request code that
                                       // comes back in onActivityResult.
                                       NavigationHelper.openPay(context, orderDetails.detail.mainOrder.orderId, String.valueOf(orderDetails.detail.mainOrder.paidAmount), 18);
                                }
			}
		}
	}
	/**
	 * Null until setOrderDetails is called, and both buttons do nothing while it is null.
	 */
	OrderDetailsResponse orderDetails;
	public void setOrderDetails(OrderDetailsResponse orderDetails) {
		this.orderDetails = orderDetails;
	}
	
	/**
	 * Without a controller, the cancel button does nothing; the pay button does not need one.
	 */
	public void setController(OrderService control) {
		this.orderService = control;
	}
    
}
