/*
 * Shows a list of GoodsInfo entries as rows, each with two text lines, a loaded image and up to
 * two action views. setItems swaps the backing list and refreshes the view. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. Every bind attaches new click
 * listeners that carry the row position. At click time they forward that position, together with
 * the number given to setItemClickListener or setActionListener, to whichever listener is
 * registered at that moment.
 */
package com.gartalix.gona.ui;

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
import com.gartalix.gona.data.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class EventItemAdapter extends BaseAdapter {

	// 商品列表
	private List<GoodsInfo> items;
	// 上下文
	private Context context;
	// 布局填充器
	private LayoutInflater inflater;

	public EventItemAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = new ArrayList<GoodsInfo>();
	}

	public void setItems(List<GoodsInfo> items) {
		// A null argument keeps the current list, but the refresh below still runs.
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView);
	}

	/**
	 * A new row is inflated only when convertView is null, and its child views are looked up once
	 * into a ViewHolder stored as the tag. A recycled row gets its holder back from that tag.
	 */
	private View bindView(int position, View convertView) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.souvenirevaluate_item, null);
			holder = new ViewHolder();

			holder.titleView = (TextView) convertView.findViewById(R.id.eventitem_tv_title);
			holder.messageView = (TextView) convertView.findViewById(R.id.eventitem_tv_message);
			holder.logoView = (ImageView) convertView.findViewById(R.id.eventitem_iv_logo);

			holder.signupView = (TextView) convertView.findViewById(R.id.eventitem_tv_signup);
			holder.subscribeView = (TextView) convertView.findViewById(R.id.eventitem_tv_subscribe);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position indexes the list directly, because this adapter adds no offset of its own.
		final GoodsInfo goods = items.get(position);
		
		holder.titleView.setText(goods.getPrice());		
		holder.messageView.setText(goods.getDesc());
		
		ImageLoaderHelper.displayImage(holder.logoView, goods.getStatus(),
				R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
				ImageScaleType.EXACTLY, -1, -1, -1);

		// Listeners are replaced on every bind; without this, a recycled row would report the
		// position of the item it showed before.
		convertView.setOnClickListener(new PositionClickListener(position));
		// findViewById returns null when the layout lacks a view, so both action views are checked
		// before they are wired.
		if (holder.signupView != null) {
			holder.signupView.setOnClickListener(new ActionClickListener(position));
		}
		if (holder.subscribeView != null) {
			holder.subscribeView.setOnClickListener(new ActionClickListener(position));
		}

		return convertView;
	}

	/**
	 * Reads itemClickListener and itemPosition when the click happens, not when the row is bound,
	 * so a listener set later still gets clicks from rows already on screen.
	 */
	class PositionClickListener implements View.OnClickListener {

		private int position;

		public PositionClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(position, v, itemPosition);
			}
		}
	}

	/**
	 * Like PositionClickListener, this reads actionListener and actionPosition at click time, so
	 * changing them needs no rebind.
	 */
	class ActionClickListener implements View.OnClickListener {

		private int position;

		public ActionClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (actionListener != null) {
				actionListener.onAction(position, v, actionPosition);
			}
		}
	}

	/**
	 * onAction receives the row position, the clicked view and, as its last argument, the value
	 * given to setActionListener.
	 */
	public interface ItemActionListener {
		public void onAction(int itemPosition, View view, int position);
	}

	private EventItemAdapter.ItemActionListener actionListener;
	/**
	 * Passed back unchanged as the last argument of onAction.
	 */
	private int actionPosition;

	public EventItemAdapter.ItemActionListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(EventItemAdapter.ItemActionListener listener, int position) {
		this.actionListener = listener;
		this.actionPosition = position;
	}

	public interface ItemClickListener {

		/**
		 * 点击监听器.
		 * 
		 * @param position
		 *            position
		 * @param v
		 *            view
		 * @param alias
		 *            position given on registration
		 */
		void onItemClick(int position, View v, int alias);

	}

	private EventItemAdapter.ItemClickListener itemClickListener;
	/**
	 * Passed back unchanged as the alias argument of onItemClick.
	 */
	private int itemPosition;

	public EventItemAdapter.ItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(EventItemAdapter.ItemClickListener itemClickListener, int position) {
		this.itemClickListener = itemClickListener;
		itemPosition = position;
	}

	class ViewHolder {
		TextView titleView;
		TextView messageView;
		ImageView logoView;

		TextView signupView;
		TextView subscribeView;
	}
}
