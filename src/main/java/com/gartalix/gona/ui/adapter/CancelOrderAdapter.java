/*
 * Shows a list of DeviceInfo rows, each with a line of text and an image that ImageLoaderHelper
 * loads. Views are recycled through a holder kept in the view tag. setItems swaps the whole list
 * and triggers a redraw.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.data.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderAdapter extends BaseAdapter{

	private Context 		context;
	/**
	 * Never null: it starts empty and setItems ignores null.
	 */
	private List<DeviceInfo> items;
	
	public CancelOrderAdapter(Context context) {
		
		this.context 	= context;
		items 			= new ArrayList<DeviceInfo>();
	}
	
	/**
	 * A null argument leaves the current list in place but still tells the list to redraw.
	 */
	public void setItems(List<DeviceInfo> items)
	{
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
		// Returns the position itself, boxed, not the DeviceInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CancelOrderViewHolder holder;
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(R.layout.cancel_order_dialog_view, null);
			holder = new CancelOrderViewHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.tv_item);
			holder.imageView = (ImageView)convertView.findViewById(R.id.iv_item);
			convertView.setTag(holder);
			
		} else {
			// A recycled view reuses the holder stored when it was inflated, so only the data
			// below is rebound.
			holder = (CancelOrderViewHolder)convertView.getTag();
		}
		
		final DeviceInfo item = items.get(position);
		
		// The row title is the item's OS version string.
		holder.titleView.setText(item.getOsVersion());
		
		// The item's IMEI value is passed as the image address, and the same default drawable
		// fills all three drawable arguments.
		ImageLoaderHelper.displayImage(holder.imageView, item.getImei(), 
				R.drawable.icon_default_215_150, R.drawable.icon_default_215_150,
				R.drawable.icon_default_215_150, ImageScaleType.EXACTLY,-1,-1,180);
		
		return convertView;
	}
	
	class CancelOrderViewHolder {
		TextView    titleView;
		ImageView   imageView;
	}
}
