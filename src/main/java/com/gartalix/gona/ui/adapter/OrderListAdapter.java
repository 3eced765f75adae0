/*
 * Binds each order body into a row and routes its taps. Details taps go to NavigationHelper with
 * the current orderType, while cancel and confirm taps go to the caller's OrderActionListener. Set
 * the order type and listener before rows are tapped, because the click listeners read these
 * fields when a tap happens, not when a row is bound.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.BaseOrder;
import com.gartalix.gona.json.model.OrderBody;
import com.gartalix.gona.json.model.OrderItem;
import com.gartalix.gona.service.order.OrderService;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;

/**
 * Rows of the order list: number, status, first item and total. A row opens the order's details;
 * an unpaid order offers cancel, a delivered one confirm receipt.
 */
public class OrderListAdapter extends BaseListAdapter<OrderBody> {

    /**
     * Implemented by the screen that performs order actions, because the adapter only reports
     * them.
     */
    public interface OrderActionListener {
        void onOrderAction(long orderId, String action);

        void onConfirmReceipt(long orderId);
    }

    /**
     * Passed to the details screen; it stays 0 until setOrderType is called.
     */
    private int orderType;
    OrderActionListener actionListener;

    public OrderListAdapter(Context context) {
        super(context, R.layout.item_order_list);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setActionListener(OrderActionListener listener) {
        actionListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, OrderBody item) {
        BaseOrder order = item.baseOrder;
        // The label resource and the order code are joined with " : ".
        holder.setText(R.id.tv_order_code, context.getString(R.string.order_code) + " : " + order.orderCode);
        holder.setText(R.id.tv_order_status, OrderService.getStatusText(order.status, context));
        // Only the first goods item is shown, and an order with no items gets a default image and
        // an empty title.
        OrderItem goods = item.items != null && item.items.size() > 0 ? item.items.get(0) : null;
        holder.setImage(R.id.image, goods != null ? goods.imageUrl : null, 128, 128, R.drawable.icon_default_150_150);
        holder.setText(R.id.tv_order_title, goods != null ? goods.title : "");
        holder.setText(R.id.tv_price, StringUtils.formatPrice(order.totalFee));
        // Cancel is shown when actions.canPay is true, and null actions hide both buttons.
        holder.setVisible(R.id.tv_cancel_order, item.actions != null && item.actions.canPay);
        holder.setVisible(R.id.tv_confirm_receipt, item.actions != null && item.actions.canConfirmReceipt);
        // The listeners are rebuilt on every bind because recycled rows must not keep the previous
        // order's id.
        holder.setOnClickListener(R.id.tv_cancel_order, new ActionClickListener(order.orderId, false));
        holder.setOnClickListener(R.id.tv_confirm_receipt, new ActionClickListener(order.orderId, true));
        holder.getConvertView().setOnClickListener(new DetailsClickListener(order.orderId));
    }

    /**
     * The confirm flag picks which listener method a tap calls.
     */
    class ActionClickListener implements View.OnClickListener {
        final long orderId;
        final boolean confirm;

        ActionClickListener(long orderId, boolean confirm) {
            this.orderId = orderId;
            this.confirm = confirm;
        }

        @Override
        public void onClick(View v) {
            // Taps before setActionListener are ignored.
            if (actionListener == null) {
                return;
            }
            if (confirm) {
                actionListener.onConfirmReceipt(orderId);
            } else {
                // Cancelling goes through the generic action call with the "CANCEL" action string.
                actionListener.onOrderAction(orderId, "CANCEL");
            }
        }
    }

    class DetailsClickListener implements View.OnClickListener {
        final long orderId;

        DetailsClickListener(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onClick(View v) {
            // context comes from BaseListAdapter.
            NavigationHelper.openOrderDetails(context, orderType, orderId);
        }
    }
}
