/*
 * Lists the SKUs of one product with a NumberChoose per row. It keeps a parallel list of OrderLine
 * selections, one per SkuItem at the same index, holding the id, unit price and chosen quantity.
 * setItems rebuilds the selections. Each row's chooser reports changes through an
 * OrderNumberChangeListener tied to that row's OrderLine, and getTotalPrice sums the lines for the
 * total listener. getTotalCount is current only after getTotalPrice has run.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.OrderLine;
import com.gartalix.gona.json.model.PropertyValue;
import com.gartalix.gona.json.model.SkuItem;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.view.NumberChoose;

import java.util.ArrayList;
import java.util.List;

public class SouvenirOrderAdapter extends BaseAdapter {

    private List<SkuItem> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so OrderNumberChangeListener can report totals through it.
     */
    OnTotalChangeListener listener;
    private List<OrderLine> selections = null;
    /**
     * Written only as a side effect of getTotalPrice.
     */
    private int totalCount = 0;

    public SouvenirOrderAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<SkuItem>();
        // Run on the empty list, this leaves selections as an empty list rather than null.
        rebuildSelections();
    }

    public void setItems(List<SkuItem> items) {
        if (items != null) {
            this.items = items;
            // Only a non-null list resets quantities; passing null keeps both the items and the
            // chosen quantities.
            rebuildSelections();
        }
        notifyDataSetChanged();
    }

    private void rebuildSelections() {
        if (selections != null) {
            // The old list is emptied before being replaced, so any code still holding it sees no
            // lines.
            selections.clear();
        }
        selections = new ArrayList<OrderLine>(items.size());
        for (int i = 0; i < items.size(); i++) {
            OrderLine selection = new OrderLine();
            selection.price = items.get(i).price;
            selection.id = items.get(i).id;
            // Only the first SKU starts chosen, with quantity 1 when its stock is not 0. For
            // example, stocks [0, 5] give quantities [0, 0], and stocks [3, 5] give [1, 0].
            if (i == 0) {
                if(items.get(i).stockNum == 0) {
                    selection.quantity = 0;
                } else {
                    selection.quantity = 1;
                }
            } else {
                selection.quantity = 0;
            }
            selections.add(selection);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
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
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.souvenir_order_item, null);
            holder = new OrderViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_sku_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.numberChooser = (NumberChoose) convertView.findViewById(R.id.nc_num_select);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        SkuItem skuItem = items.get(position);
        OrderLine selection = selections.get(position);
        List<PropertyValue> values = skuItem.skuPvPairs;
        if(values != null && values.size() > 0) {
            // The last TEXT-type property pair becomes the row name, and pairs of other types are
            // skipped.
            for(PropertyValue value : values) {
                if("TEXT".equals(value.propertyType)) {
                    holder.nameView.setText(value.valueText);
                }
            }
        }
        holder.priceView.setText(StringUtils.formatPrice(skuItem.price));
        // The third setRange argument matches the quantity that rebuildSelections gave the row: 1
        // only for an in-stock first row, otherwise 0. stockNum is passed first in all cases.
        if(skuItem.stockNum > 0) {
            if (position == 0) {
                holder.numberChooser.setRange(skuItem.stockNum, 0, 1);
            } else {
                holder.numberChooser.setRange(skuItem.stockNum, 0, 0);
            }
        } else {
            holder.numberChooser.setRange(skuItem.stockNum, 0, 0);
        }
        // A new listener on each bind points a recycled chooser at this row's OrderLine, so
        // changes never land on the line of the row the view showed before.
        holder.numberChooser.setNumberChooseListener(new OrderNumberChangeListener(this, selection));
        return convertView;
    }

    /**
     * Totals are recounted from scratch on each call: quantities 2 and 1 at prices 1500 and 800
     * give a totalCount of 3 and a price of 2*1500 + 800 = 3800.
     */
    public long getTotalPrice() {
        totalCount = 0;
        long price = 0;
        for(OrderLine selection : selections) {
            totalCount += selection.quantity;
            price += selection.quantity * selection.price;
        }
        return price;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns null when there are no SKUs. Otherwise it returns a new list, possibly empty,
     * holding the same OrderLine objects the adapter keeps, so editing them changes the adapter's
     * state.
     */
    public List<OrderLine> getSelectedItems() {
        List<OrderLine> items = null;
        if(selections != null && selections.size() != 0) {
            items = new ArrayList<OrderLine>();
            for(OrderLine selection : selections) {
                if(selection.quantity != 0) {
                    items.add(selection);
                }
            }
        }
        return items;
    }

    public void setTotalChangeListener(OnTotalChangeListener listener) {
        this.listener = listener;
    }

    public static interface OnTotalChangeListener {
        public void onTotalChanged(long price);
    }

    class OrderViewHolder {
        TextView nameView;
        TextView priceView;
        NumberChoose numberChooser;
    }

}
