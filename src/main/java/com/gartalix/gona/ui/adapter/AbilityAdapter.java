/*
 * Lists ability entries in a ListView, each row showing a name and a check icon the user toggles.
 * The selection lives in selectedMap, keyed by item id, and not in the row views, so recycled rows
 * redraw the right state. bindItemView sets an id to false the first time its row is shown and
 * attaches an AbilityCheckClickListener that flips it. getSelectedItems later matches the true
 * entries against the current items, and clearSelection sets every listed id back to false.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.data.model.ability.AbilityItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilityAdapter extends BaseAdapter {

	private Context 			 context;
	/**
	 * Null until setItems is called when the adapter was built without default items; getCount
	 * reports 0 in that case.
	 */
	private List<AbilityItem> items;
	/**
	 * Package-visible so AbilityCheckClickListener can read and flip entries; an id appears here
	 * only after its row has been bound or clearSelection has run.
	 */
	Map<Long, Boolean> 			 selectedMap = new HashMap<Long, Boolean>();
	
	public AbilityAdapter(Context context, boolean hasDefaultItems) {
		
		this.context = context;
		
		if (hasDefaultItems) {
			this.items = createDefaultItems();
		}
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever setItems swaps the list.
		return position;
	}

	/**
	 * Keeps the caller's list reference and leaves selectedMap as it is, so an id carried over
	 * into the new list keeps its earlier checked state.
	 */
	public void setItems(List<AbilityItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only new views get a holder tag; a reused view already carries one from createItemView.
		if (convertView == null) {
			convertView = createItemView();
		}
		
		bindItemView((AbilityViewHolder)convertView.getTag(), items.get(position), position);
		
		return convertView;
	}
	
	static class AbilityViewHolder {
		
		LinearLayout abilityLayout;
		TextView     titleView;
		ImageView    checkView;
		
		public static AbilityViewHolder createHolder(View view) {
			
			AbilityViewHolder holder = new AbilityViewHolder();
			holder.titleView     = (TextView)view.findViewById(R.id.tv_title);
			holder.checkView     = (ImageView)view.findViewById(R.id.iv_check);
			holder.abilityLayout     = (LinearLayout)view.findViewById(R.id.ll_ability);
			return holder;
		} 
	}
	
	private void bindItemView(AbilityViewHolder holder, AbilityItem item, int postion) {
		
		holder.titleView.setText(item.getName());
		
		final AbilityItem current = items.get(postion);
		
		holder.checkView.setVisibility(View.VISIBLE);
		// only initialize the state, so a rebind keeps the user's selection
		if (!selectedMap.containsKey(current.id)) {
			selectedMap.put(current.id, false);
		}
		// A fresh listener on each bind ties the click to this row's current item and holder, so a
		// recycled view never flips the previous item's id.
		holder.checkView.setOnClickListener(new AbilityCheckClickListener(this, current, holder));
		if (selectedMap.get(current.id)) {
			holder.checkView.setImageResource(R.drawable.ic_checked);
		} else{
			holder.checkView.setImageResource(R.drawable.ic_uncheck);
		}
	}

	private View createItemView() {
		
		View view = LayoutInflater.from(context).inflate(R.layout.ac_becometravel_ability_ltem, null);
		view.setTag(AbilityViewHolder.createHolder(view));
		
		return view;
	}
	
	/**
	 * Ten fixed entries with ids 1 through 10; being public, the result can also be handed to
	 * setItems.
	 */
	public List<AbilityItem> createDefaultItems() {
		
		List<AbilityItem> defaultItems = new ArrayList<AbilityItem>();
		defaultItems.add(new AbilityItem("机场接送", 1));
		defaultItems.add(new AbilityItem("景点讲解", 2));
		defaultItems.add(new AbilityItem("陪游陪玩", 3));
		defaultItems.add(new AbilityItem("找吃找喝", 4));
		defaultItems.add(new AbilityItem("购物达人", 5));
		defaultItems.add(new AbilityItem("摄影达人", 6));
		defaultItems.add(new AbilityItem("英语达人", 7));
		defaultItems.add(new AbilityItem("唱歌跳舞", 8));
		defaultItems.add(new AbilityItem("游泳潜水", 9));
		defaultItems.add(new AbilityItem("卖萌逗趣", 10));
		
		return defaultItems;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so rows already on screen keep their icons until the
	 * list rebinds them.
	 */
	public void clearSelection() {
		for(AbilityItem item: items) {
			selectedMap.put(item.id, false);
		}
	}
	
	/**
	 * For each map entry set to true, takes the first item in items with that id; ids no longer in
	 * items are dropped. The result follows HashMap iteration order, not list order. Example:
	 * after tapping ids 2 and 5, the map holds 2→true and 5→true, so both items come back.
	 */
	public List<AbilityItem> getSelectedItems() {
		
		List<AbilityItem> selectedItems = new ArrayList<AbilityItem>();
		
		for(Map.Entry<Long, Boolean> item: selectedMap.entrySet()) {
			if (item.getValue()) {
				for(AbilityItem ability: items) {
					if (ability.id == item.getKey()) {
						selectedItems.add(ability);
						break;
					}
				}
			}
		}
		
		return selectedItems;
	}
	
}
