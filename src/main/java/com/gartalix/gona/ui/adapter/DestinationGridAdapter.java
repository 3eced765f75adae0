/*
 * Feeds a grid a fixed set of cells. Each cell is a text from labels paired by index with a
 * drawable from icons. The cell count comes from labels.length.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalix.gona.R;

public class DestinationGridAdapter extends BaseAdapter {
    /**
     * labels and icons are parallel arrays: index i in each describes the same cell. Both are
     * public and non-final, so replacing one without the other misaligns the cells, and icons must
     * have at least labels.length entries.
     */
    public String[] labels = {"精彩玩法", "当地指南", "必买推荐", "品质游记"};
    public int[] icons = {R.drawable.ic_destination_line, R.drawable.ic_destination_guide,
            R.drawable.ic_destination_buy, R.drawable.ic_destination_travel_notes};
	private Context context;

    public DestinationGridAdapter(Context context) {
    	this.context = context;
    }

	@Override
	public int getCount() {
        return labels.length;
    }

	@Override
	public Object getItem(int position) {
        return position;
    }

	@Override
	public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing parent with attachToRoot false lets the inflater apply the root layout
            // parameters from the XML, while leaving the grid to attach the view itself.
            convertView = inflater.inflate(R.layout.home_grid_item, parent,false);
		}
		
		TextView title = ViewHolderUtil.findView(convertView, R.id.tv_item);
        ImageView imageView = ViewHolderUtil.findView(convertView, R.id.iv_item);
        imageView.setBackgroundResource(icons[position]);
        title.setText(labels[position]);
		return convertView;
	}

}
