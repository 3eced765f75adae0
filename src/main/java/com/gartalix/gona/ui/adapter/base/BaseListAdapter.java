package com.gartalix.gona.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T that inflates one layout per row and lets the subclass fill it
 * through a ViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	private final int layoutId;
	private List<T> items;

	public BaseListAdapter(Context context, int layoutId) {
		this(context, layoutId, null);
	}

	/**
	 * The adapter works on the given list itself; null starts with an empty one.
	 */
	public BaseListAdapter(Context context, int layoutId, List<T> items) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items != null ? items : new ArrayList<T>();
	}

	protected abstract void convert(ViewHolder holder, T item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * Replaces the contents with a copy of newItems; null empties the list.
	 */
	public void setItems(List<T> newItems) {
		items = newItems != null ? new ArrayList<T>(newItems) : new ArrayList<T>();
		notifyDataSetChanged();
	}

	/**
	 * Appends to the contents; null adds nothing.
	 */
	public void addItems(List<T> newItems) {
		if (newItems != null) {
			items.addAll(newItems);
		}
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	public void remove(T item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
}
