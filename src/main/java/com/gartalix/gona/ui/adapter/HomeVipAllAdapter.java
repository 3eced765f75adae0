/*
 * Adapter for VipItem rows whose count follows the list last given to setItems. Each row is
 * inflated once, and its title, message and image views are cached in a VipAllViewHolder tag.
 * Binding sets the image view through ImageLoaderHelper, with the same default drawable for each
 * placeholder argument.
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
import com.gartalix.gona.data.model.VipItem;

import java.util.ArrayList;
import java.util.List;

public class HomeVipAllAdapter extends BaseAdapter
{

	private Context context;
	private List<VipItem> items;

	/**
	 * @param context
	 * 		Activity的实例,传入其context
	 */
	public HomeVipAllAdapter(Context context)
	{
		this.context = context;

		this.items = new ArrayList<VipItem>();
	}
	
	/**
	 * 更新数据
	 */
	public void setItems(List<VipItem> items)
	{
		// Null keeps the current list but still triggers a redraw. A non-null list is held by
		// reference.
		if (items != null)
		{
			this.items = items;
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the boxed position, not the VipItem at it.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		VipAllViewHolder holder = null;
		// The holder is created and tagged only on inflation, so every recycled view is expected
		// to already carry one.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.context).inflate(R.layout.home_homevipall_item, null);
			
			holder = new VipAllViewHolder();
			holder.titleText		= (TextView)convertView.findViewById(R.id.tv_item);
			holder.image			= (ImageView)convertView.findViewById(R.id.iv_item);
			holder.messageText		= (TextView)convertView.findViewById(R.id.tv_message);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (VipAllViewHolder) convertView.getTag();
		}

		ImageLoaderHelper.displayImage(holder.image, "http://h.hiphotos.baidu.com/image/pic/item/43a7d933c895d1436a7bf3a871f082025aaf072f.jpg",
				R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
				R.drawable.icon_default_150_150, ImageScaleType.EXACTLY, -1, -1, -1);
		
		return convertView;
	}
	
	class VipAllViewHolder
	{
		TextView titleText;
		TextView messageText;
		ImageView image;
	}

}
