/*
 * Backs a list of order rows. Each row is inflated once and its views are cached in an
 * OrderViewHolder kept in the view's tag by OrderViewHolder.getHolder. Every time a row is bound,
 * its detail container is cleared and refilled with child rows. The adapter itself handles clicks
 * on the detail container and opens a screen through NavigationHelper with the stored context. The
 * left button gets an OrderClickListener, which reaches back into this adapter for the same
 * context.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.data.model.order.Order;
import com.gartalix.gona.data.model.order.OrderDetail;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivityOrderAdapter extends BaseAdapter implements View.OnClickListener
{
	public static final int VIEW_TYPE_0	= 0;
	public static final int VIEW_TYPE_1	= 1;
	public static final int VIEW_TYPE_2	= 2;
	public static final int VIEW_TYPE_3	= 3;
	public static final int VIEW_TYPE_4	= 4;
	public static final int VIEW_TYPE_5	= 5;
	public static final int VIEW_TYPE_6	= 6;
	
	Context context;
	private LayoutInflater inflater;
	private List<Order> orders;
	private List<OrderDetail> detailItems;

	public ActivityOrderAdapter(Context context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		this.orders = new ArrayList<Order>();
	}
	
	/**
	 * A null argument keeps the previous list, but observers are notified either way so attached
	 * views redraw.
	 */
	public void setOrders(List<Order> orders)
	{
		if (orders != null)
		{
			this.orders = orders;
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return 10;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		
		// Inflates with a null parent, so the row is built without the parent's layout parameters.
		// Recycled rows skip this and reuse convertView as is.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_activity_order, null);
		}
		OrderViewHolder holder = OrderViewHolder.getHolder(convertView);
		// A recycled row still holds the children added on its last binding. Clearing first keeps
		// them from piling up on each reuse.
		holder.detailLayout.removeAllViews();
		for (int i = 0; i < 1; i++)
		{
			View layout =  inflater.inflate(R.layout.list_activity, null);
			holder.detailLayout.addView(layout);	
		}
		// Registers the adapter itself, whose onClick routes the click by view id.
		holder.detailLayout.setOnClickListener(this);
		holder.leftButton.setOnClickListener(new OrderClickListener(this));
		return convertView;
	}

	static class OrderViewHolder
	{
		TextView timeText;
		TextView statusText;
		TextView totalPriceText;
		TextView countText;
		TextView leftButton;
		TextView rightButton;
		LinearLayout detailLayout;
		
		public OrderViewHolder(View root){
			this.timeText		= (TextView)root.findViewById(R.id.tv_order_time);
			this.statusText		= (TextView)root.findViewById(R.id.tv_order_status);
			this.totalPriceText	= (TextView)root.findViewById(R.id.tv_order_total_price_content);
			this.countText		= (TextView)root.findViewById(R.id.tv_order_count_content);
			this.rightButton		= (TextView)root.findViewById(R.id.btn_right);
			this.leftButton		= (TextView)root.findViewById(R.id.btn_left);
			this.detailLayout		= (LinearLayout)root.findViewById(R.id.ll_content_detail);
			
		}
		
		/**
		 * Reads the holder from the view's tag and creates and stores one only the first time, so
		 * findViewById runs once per inflated row.
		 */
		public static OrderViewHolder getHolder(View root){
			OrderViewHolder holder = (OrderViewHolder)root.getTag();
			if(holder == null){
				holder = new OrderViewHolder(root);
				root.setTag(holder);
			}
			return holder;
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the detail container's id leads anywhere; every other id falls through and is
		// ignored.
		switch (v.getId())
		{
		case R.id.ll_content_detail:
			NavigationHelper.openClubActivityOrderConfig(context);
			
			break;

		default:
			break;
		}
		
	}

}
