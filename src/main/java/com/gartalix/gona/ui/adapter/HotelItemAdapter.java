/*
 * Sizes a list from the string list passed at construction and inflates a hotel item row for each
 * position shown. A freshly inflated row is tagged with a holder, and recycled rows are returned
 * as they are.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gartalix.gona.R;

import java.util.List;

public class HotelItemAdapter extends BaseAdapter
{

	private Context context;
	private List<String> items;

	public HotelItemAdapter(Context context, List<String> items)
	{
		this.context = context;
		// Held by reference with no null check, so a null list makes getCount throw
		// NullPointerException.
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Throws IndexOutOfBoundsException for a position outside the list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HotelItemViewHolder holder = null;
		
		if (null == convertView)
		{
			holder = new HotelItemViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.hotel_item_layout, null);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HotelItemViewHolder) convertView.getTag();
		}
		
		return convertView;
	}

	class HotelItemViewHolder
	{
		
	}

}
