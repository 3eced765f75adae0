/*
 * Lists VIP products as single-choice rows with a title, the current price, a struck-through old
 * price and a check icon. The choice is one index, selectedIndex, starting at 0. bindItemView
 * checks only the row at that index, and setSelectedIndex moves it and redraws every row.
 * getSelectedItem reads the product at that index from the list given to setItems.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.vip.VipProduct;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.List;

public class OpenVipAdapter extends BaseAdapter {

	private Context 				context;
	/**
	 * Null until setItems; getCount and getItem return 0 and null in that case.
	 */
	private List<VipProduct> 		items;
	/**
	 * Row position of the chosen product; 0 means the first row is checked before the user picks
	 * anything.
	 */
	private int 					selectedIndex = 0;
	
	public OpenVipAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = createItemView();
		}
		
		bindItemView((OpenVipViewHolder)convertView.getTag(), items.get(position), position);
		
		return convertView;
	}
	
	static class OpenVipViewHolder {
		
		TextView  titleView;
		TextView  currentPriceView;
		TextView  oldPriceView;
		ImageView checkView;
		
		public static OpenVipViewHolder createHolder(View view) {
			OpenVipViewHolder holder = new OpenVipViewHolder();
			holder.titleView     = (TextView)view.findViewById(R.id.tv_title);
			holder.currentPriceView = (TextView)view.findViewById(R.id.tv_current_price);
			holder.oldPriceView = (TextView)view.findViewById(R.id.tv_old_price);
			holder.checkView     = (ImageView)view.findViewById(R.id.iv_check);
			return holder;
		} 
	}
	
	private void bindItemView(OpenVipViewHolder holder, VipProduct item, int postion) {
		
		holder.titleView.setText(item.title);
		holder.currentPriceView.setText(StringUtils.formatPrice(item.currentPrice));
		holder.oldPriceView.setText(StringUtils.formatPrice(item.oldPrice));
		// The strike-through flag is applied on each bind, so every recycled row draws the old
		// price crossed out.
		holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// Example: with selectedIndex 2, row 2 gets ic_checked and rows 0, 1 and 3 get ic_uncheck.
		if (postion == selectedIndex) {
			holder.checkView.setImageResource(R.drawable.ic_checked);
		} else {
			holder.checkView.setImageResource(R.drawable.ic_uncheck);
		}
	}
	
	/**
	 * The index is stored as given, with no range check, and all rows are redrawn.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetInvalidated();
	}

	private View createItemView() {
		
		View view = LayoutInflater.from(context).inflate(R.layout.open_vip_item, null);
		view.setTag(OpenVipViewHolder.createHolder(view));
		
		return view;
	}
	
	public void setItems(List<VipProduct> items) {
		// Keeps the caller's list reference and leaves selectedIndex unchanged.
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Requires setItems to have been called with at least selectedIndex + 1 products; otherwise
	 * the list access throws.
	 */
	public VipProduct getSelectedItem() {
		return items.get(selectedIndex);
	}
	
}
