/*
 * Adapts a list of OrderInfo entries to souvenir_orderpay_item rows, inflating only when no
 * recycled view is given. Each row's logo and avatar ImageViews are cached in an
 * OrderPayViewHolder on the row tag. Click and action listeners are stored with a position value.
 * PayItemClickHandler and PayItemActionHandler pass that value back as the tag argument, next to
 * the row position each handler was built with.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartalix.gona.R;
import com.gartalix.gona.data.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderPayAdapter extends BaseAdapter {

    private List<OrderInfo> items;
    private Context context;
    private LayoutInflater inflater;
    private OnPayItemClickListener clickListener;
    private OnPayItemActionListener actionListener;
    private int clickPosition;
    private int actionPosition;

    public OrderPayAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<OrderInfo>();
    }

    /**
     * Null leaves the current list in place. The refresh happens either way, and a non-null list
     * is kept by reference.
     */
    public void setItems(List<OrderInfo> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The constructor starts with an empty list, so the adapter shows no rows until setItems
        // provides some.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null, and getItemId returns 0, for all rows, so callers read OrderInfo from
        // the list they passed to setItems.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    private View bindView(int position, View convertView) {
        OrderPayViewHolder holder;
        if(convertView == null) {
            // Inflated with no parent, so the root's XML layout parameters are not applied.
            convertView = inflater.inflate(R.layout.souvenir_orderpay_item, null);
            holder = new OrderPayViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.eventitem_iv_logo);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.eventitem_iv_user);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the view lookups run once per inflated
            // row.
            holder = (OrderPayViewHolder) convertView.getTag();
        }
        return convertView;
    }

    public OnPayItemActionListener getActionListener() {
        return actionListener;
    }

    /**
     * The position is kept unchanged and returned as the tag argument in onItemAction.
     */
    public void setActionListener(OnPayItemActionListener actionListener, int position) {
        this.actionListener = actionListener;
        this.actionPosition = position;
    }

    public OnPayItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Stored the same way as the action listener: the position comes back as the tag argument of
     * onItemClick.
     */
    public void setClickListener(OnPayItemClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.clickPosition = position;
    }

    public static interface OnPayItemActionListener {
        public void onItemAction(int position, View view, int tag);
    }

    public static interface OnPayItemClickListener {
         public void onItemClick(int position, View view, int tag);
    }

    class OrderPayViewHolder {
        ImageView logoView;
        ImageView avatarView;
    }

    class PayItemActionHandler implements View.OnClickListener {

        private int position;

        public PayItemActionHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener field is read at click time, so it may be set or replaced after rows
            // are bound.
            if(actionListener != null) {
                actionListener.onItemAction(position, v, actionPosition);
            }
        }
    }

    class PayItemClickHandler implements View.OnClickListener {

        private int position;

        public PayItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(clickListener != null) {
                clickListener.onItemClick(position, v, clickPosition);
            }
        }
    }

}
