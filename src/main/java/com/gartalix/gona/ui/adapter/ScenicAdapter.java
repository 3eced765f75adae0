/*
 * Backs a list with one row per string in the given list. It inflates scenic_item_layout rows and
 * tags each newly inflated row with a ScenicViewHolder.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gartalix.gona.R;

import java.util.List;

public class ScenicAdapter extends BaseAdapter {

	private List<String> items;
	private Context context;
	
	public ScenicAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// The list is kept by reference from the constructor and must not be null, since size is
		// called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the string at that position, and getItemId returns the position itself.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			ScenicViewHolder holder = new ScenicViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.scenic_item_layout, null);
			// Recycled rows are returned as they are. Only new rows get a holder, and its view
			// fields are never assigned here.
			convertView.setTag(holder);
		}
		
		
		return convertView;
	}
	
	class ScenicViewHolder {
		ImageView imageView;
		RatingBar ratingBar;
		TextView nameView;
		TextView addressView;
		TextView distanceView;
		TextView priceView;
	}

}
