/*
 * Backs a list view with ExtraInfo items. getCount reads the list size, and getView hands off to
 * bindView. bindView inflates a row once, keeps its image view in a holder stored as the view's
 * tag, and reads the holder back when the row is recycled. Each bind asks ImageLoaderHelper to
 * fill the image view from a fixed URL, with one shared default drawable in all three placeholder
 * slots. Callers can register two listener/tag pairs, and the inner handlers pass a click, with a
 * captured position, to whichever listener is set when the click happens.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ExtraInfo> items;// 地址集合
	private OnItemActionListener actionListener;
	private OnItemClickListener itemClickListener;
	private int actionTag;
	private int clickTag;

	public AddressSearchAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = new ArrayList<ExtraInfo>();
	}

	/**
	 * Keeps the caller's list by reference rather than copying it. A null argument leaves the
	 * current list in place, but notifyDataSetChanged still runs, so the view refreshes either
	 * way.
	 */
	public void setItems(List<ExtraInfo> items) {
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
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView);
	}

	private View bindView(int position, View convertView) {

		AddressViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and a
		// holder is attached with setTag. Otherwise the holder is read back from the tag, which
		// only works because every recycled view was first built here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.addresssearch_item, null);
			holder = new AddressViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.sa_iv_1);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
        ImageLoaderHelper.loadImage(holder.imageView, "http://pica.nipic.com/2008-06-26/2008626141949127_2.jpg",
                R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
                ImageScaleType.EXACTLY, -1, -1, -1);
        return convertView;
    }

	class AddressViewHolder {
		ImageView imageView;
		ImageView secondImageView;
	}

	public interface OnItemActionListener {
		public void onItemAction(int position, View view, int actionTag);
	}

	public OnItemActionListener getActionListener() {
		return actionListener;
	}

	/**
	 * The tag is stored next to the listener and handed back unchanged in each onItemAction call
	 * made by SecondItemClickHandler.
	 */
	public void setActionListener(OnItemActionListener actionListener, int actionTag) {
		this.actionListener = actionListener;
		this.actionTag = actionTag;
	}

	public interface OnItemClickListener {
		public void onItemClick(int position, View view, int clickTag);
	}

	public OnItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(OnItemClickListener itemClickListener, int clickTag) {
		this.itemClickListener = itemClickListener;
		this.clickTag = clickTag;
	}

	/**
	 * Captures the row position at construction and sends it, the clicked view and clickTag to
	 * itemClickListener. The click is ignored when no listener is set. The field is read at click
	 * time, so a later setItemClickListener call also applies to handlers created earlier.
	 */
	class FirstItemClickHandler implements View.OnClickListener {
		private int position;

		public FirstItemClickHandler(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(position, v, clickTag);
			}
		}
	}


	/**
	 * Works like FirstItemClickHandler but reports to actionListener with actionTag. Clicks are
	 * ignored while no action listener is registered.
	 */
	class SecondItemClickHandler implements View.OnClickListener {
		private int position;

		public SecondItemClickHandler(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (actionListener != null) {
				actionListener.onItemAction(position, v, actionTag);
			}
		}
	}

}
