/*
 * Draws OrderInfo entries as souvenirchooseadapter_item rows and styles each one by its amount. An
 * entry whose getAmount() is "1" gets the shape_current_item_et_bgs background with the
 * color_norm_ffffff text color. Any other entry gets shape_current_item_et_bg with
 * color_norm_636363.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.data.OrderInfo;

import java.util.ArrayList;

public class SouvenirChooseAdapter extends BaseAdapter {

    private ArrayList<OrderInfo> items;
    private Context context;
    private LayoutInflater inflater;

    /**
     * These fields hold the views of the row bound most recently, since getView overwrites them on
     * each call.
     */
    TextView nameView;
    private LinearLayout titleLayout;
    private int selectedPosition = -1;

    public SouvenirChooseAdapter(Context context) {
        this.context = context;
        items = new ArrayList<OrderInfo>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list keeps the current entries, and the adapter refreshes either way.
     */
    public void setItems(ArrayList<OrderInfo> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each bind starts
        // from the layout's default look.
        convertView = inflater.inflate(R.layout.souvenirchooseadapter_item, null);
        titleLayout = (LinearLayout) convertView.findViewById(R.id.tv_wages_item_title);
        nameView = (TextView) convertView.findViewById(R.id.tv_wages_item_title2);
        // The comparison is made on the string "1", so an amount of null falls to the plain style.
        if ("1".equals(items.get(position).getAmount())) {
            titleLayout.setBackgroundResource(R.drawable.shape_current_item_et_bgs);
            nameView.setTextColor(context.getResources().getColor(R.color.color_norm_ffffff));
        } else {
            titleLayout.setBackgroundResource(R.drawable.shape_current_item_et_bg);
            nameView.setTextColor(context.getResources().getColor(R.color.color_norm_636363));
        }
        return convertView;
    }

}
