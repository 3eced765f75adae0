/*
 * Lists AroundItem entries as rows showing a title, a member-free text and a cover image. setItems
 * swaps the list and notifies observers. getView inflates a row once, caches its three views in a
 * VipViewHolder tag, and rebinds all three for each position.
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
import com.gartalix.gona.data.model.around.AroundItem;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeVipAdapter extends BaseAdapter
{
	private Context context;
	private List<AroundItem> items;

	/**
	 * @param context
	 * 		Activity的实例,传入其context
	 */
	public HomeVipAdapter(Context context)
	{
		this.context = context;

		this.items = new ArrayList<AroundItem>();
	}
	
	/**
	 * 更新数据
	 */
	public void setItems(List<AroundItem> items)
	{
		// Null keeps the current list. A non-null list is held by reference, so later changes the
		// caller makes to it show only after another notify.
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
		// Returns the boxed position itself, not the AroundItem at that position.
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
		VipViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.context).inflate(R.layout.home_homevip_item, null);
			
			holder = new VipViewHolder();
			holder.titleText		= (TextView)convertView.findViewById(R.id.cell_home_vip_title);
			holder.coverImage		= (ImageView)convertView.findViewById(R.id.cell_home_vip_image);
			holder.freeText		= (TextView)convertView.findViewById(R.id.cell_home_vip_vip_free);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (VipViewHolder) convertView.getTag();
		}

		final AroundItem item = items.get(position);
		
		// A missing or empty field sets an empty string, so a recycled row drops its earlier text.
		if (!StringUtils.isEmpty(item.title))
		{
			holder.titleText.setText(item.title);
		}
		else
		{
			holder.titleText.setText("");
		}
		
		if (!StringUtils.isEmpty(item.vipFree))
		{
			holder.freeText.setText(item.vipFree);
		}
		else
		{
			holder.freeText.setText("");
		}
		
		// Without an image URL the default drawable is set directly. With one, the loader receives
		// that same drawable for each placeholder argument.
		if (!StringUtils.isEmpty(item.imageUrl))
		{
			ImageLoaderHelper.displayImage(holder.coverImage, item.imageUrl, R.drawable.icon_default_750_1334,
					R.drawable.icon_default_750_1334, R.drawable.icon_default_750_1334, ImageScaleType.EXACTLY,
					-1, -1, -1);
		}
		else
		{
			holder.coverImage.setImageResource(R.drawable.icon_default_750_1334);
		}
		
		return convertView;
	}
	
	class VipViewHolder
	{
		TextView titleText;
		TextView freeText;
		ImageView coverImage;
	}

}
