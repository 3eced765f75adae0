/*
 * Binds each order item into a list row on the order details screen, choosing the row layout from
 * the activity's orderType. Type 0 hides the price block and the SKU line and shows the order
 * line's departure time. Any other type shows the item's own message, SKU, price and count.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.OrderDetailsResponse;
import com.gartalix.gona.json.model.OrderItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.StringUtils;

class OrderItemAdapter extends BaseListAdapter<OrderItem> {
    /**
     * Order details whose orderLine supplies the departure time shown on each row when orderType
     * is 0.
     */
    final OrderDetailsResponse orderInfo;
    final MyBaseOrderDetailsActivity activity;

    OrderItemAdapter(MyBaseOrderDetailsActivity activity, Context context, int resource, OrderDetailsResponse orderInfo) {
        super(context, resource);
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    protected void convert(ViewHolder holder, OrderItem item) {
        holder.setImage(R.id.image, item.imageUrl, 128, 128, R.drawable.icon_default_150_150);
        // With orderType 0, every row takes its departure time from the same order-level
        // orderLine, so all rows show the same time.
        if (activity.orderType == 0) {
            holder.getView(R.id.ll_price).setVisibility(View.GONE);
            holder.setText(R.id.tv_order_title, item.title);
            holder.getView(R.id.tv_order_message).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_order_message,
                    activity.getString(R.string.depart_time) + "：" + activity.formatTime(orderInfo.orderLine.departTime, activity.dateFormat));
            holder.getView(R.id.tv_order_sku).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_order_title, item.title);
            // The message and SKU lines are hidden when their text is null or empty, and shown
            // otherwise.
            holder.getView(R.id.tv_order_message).setVisibility(TextUtils.isEmpty(item.message) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tv_order_message, item.message);
            holder.getView(R.id.tv_order_sku).setVisibility(TextUtils.isEmpty(item.sku) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tv_order_sku, item.sku);
            holder.setText(R.id.tv_price, StringUtils.formatPrice(item.price));
            // This reads item.orderLine, so rows in this branch need a non-null orderLine. For
            // example, a count of 3 shows "× 3".
            holder.setText(R.id.tv_count, "× " + item.orderLine.count);
            holder.getView(R.id.ll_price).setVisibility(View.VISIBLE);
        }
    }
}
