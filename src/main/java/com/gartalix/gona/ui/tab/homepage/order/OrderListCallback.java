/*
 * Passes order actions from the order list adapter on to the activity's orderService. Confirming
 * receipt also shows a progress dialog with the confirm-receipt label.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import com.gartalix.gona.ui.adapter.OrderListAdapter;

class OrderListCallback implements OrderListAdapter.OrderActionListener {
    final MyOrderListActivity activity;

    OrderListCallback(MyOrderListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onOrderAction(long orderId, String action) {
        activity.orderService.updateOrderStatus(orderId, action);
    }
    @Override
    public void onConfirmReceipt(long orderId) {
        activity.orderService.confirmReceipt(orderId);
        activity.showProgressDialog("确认收货");
    }
}
