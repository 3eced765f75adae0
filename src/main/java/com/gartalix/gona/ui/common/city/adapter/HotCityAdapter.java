/*
 * Backs the grid of hot cities. There is one cell per CityInfo in the given list, labelled with
 * its name, and each item id is simply its position.
 */
package com.gartalix.gona.ui.common.city.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.common.city.model.CityInfo;

import java.util.List;

/**
 * 热门城市gridview的adapter
 */
public class HotCityAdapter extends BaseAdapter {
    private final List<CityInfo> cities;

    public HotCityAdapter(List<CityInfo> cities) {
        // The list is kept by reference, so notifyDataSetChanged is needed after changing it.
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when the grid has none to recycle; a recycled cell just gets a
        // new label.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_grid_hot_city, null);
        }
        GridViewHolder.from(convertView).label.setText(cities.get(position).getName());
        return convertView;
    }
}
