/*
 * Feeds LoginInfo entries to an AdapterView. The row count follows the item list, while every row
 * loads the same fixed image address into one ImageView. It stores a check listener and a click
 * listener, each paired with an int that is handed back unchanged as the third callback argument.
 * The inner ProductItemCheckClickListener and ProductItemClickListener classes carry a row
 * position and forward a click to whichever listener is set at that moment.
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
import com.gartalix.gona.data.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonageProductAdapter extends BaseAdapter {

	private Context 					context;
	/**
	 * Created once in the constructor and reused for every row inflate.
	 */
	private LayoutInflater 				inflater;
	/**
	 * Never null: it starts empty, and setItems either swaps in a non-null list or clears the
	 * current one.
	 */
	private List<LoginInfo> 			items;
	private OnProductItemCheckListener 	checkListener;
	private int							checkPosition;
	private OnProductItemClickListener  clickListener;
	/**
	 * Stored by setClickListener and handed back as the check argument of onItemClick.
	 */
	private int 						clickPosition;
	
	public PersonageProductAdapter(Context context) {
		
		this.context 	= context;
		inflater 		= LayoutInflater.from(this.context);
		items 			= new ArrayList<LoginInfo>();
	}
	
	public void setItems(List<LoginInfo> items)
	{
		// Keeps the caller's list reference, so a later null call clears that same list object,
		// which the caller may still hold.
		if (items != null) {
			
			this.items = items;
		}else {
			this.items.clear();
		}
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int position) {
	
		// No item object is exposed; this returns null for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		return bindItemView(position, convertView);
	}

	class ProductItemHolder {
		
		ImageView	thumb;
		ImageView	badge;
	}
	
	private View bindItemView(int position, View convertView)
	{
		ProductItemHolder 	holder;
		// Only new views are inflated and tagged; recycled ones reuse the ProductItemHolder in
		// their tag.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.catepersonageproduct_listv_item, null);
			
			holder = new ProductItemHolder();
			
			holder.thumb      = (ImageView)convertView.findViewById(R.id.sa_iv_1);
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (ProductItemHolder)convertView.getTag();
		}
		
		// The address depends neither on position nor on items, so every row shows the same image.
		final String imgurl = "http://v1.qzone.cc/avatar/201403/01/10/36/531" +
				"147afa4197738.jpg%21200x200.jpg";

		ImageLoaderHelper.displayImage(holder.thumb, imgurl,R.drawable.icon_default_150_150,
				R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
				ImageScaleType.EXACTLY, -1, -1, -1);
		
		return convertView;
	}
	
	/**
	 * Callback for a check action on a row; check is the int given to setCheckListener.
	 */
	public interface OnProductItemCheckListener {
		
		public void onItemCheck(int position, View v, int check);
	}
	
	public OnProductItemCheckListener getCheckListener() {
		return checkListener;
	}

	/**
	 * Replaces any earlier listener; existing ProductItemCheckClickListener objects see the new
	 * one because they read the field when clicked.
	 */
	public void setCheckListener(OnProductItemCheckListener checkListener, int checkPosition) {
		
		this.checkListener = checkListener;
		this.checkPosition = checkPosition;
	}
	
	class ProductItemCheckClickListener implements View.OnClickListener {
		
		private int position;
		
		public ProductItemCheckClickListener(int position) {
			
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			// With no listener set the click does nothing.
			if (checkListener != null) 
				checkListener.onItemCheck(position, v, checkPosition);
		}
		
	}
	
	public interface OnProductItemClickListener {
		
		public void onItemClick(int position, View v, int check);
	}
	
	public OnProductItemClickListener getClickListener() {
		return clickListener;
	}

	/**
	 * Replaces any earlier click listener; clickPosition comes back as the third argument of
	 * onItemClick.
	 */
	public void setClickListener(OnProductItemClickListener clickListener, int clickPosition) {
		
		this.clickListener = clickListener;
		this.clickPosition = clickPosition;
	}
	
	class ProductItemClickListener implements View.OnClickListener {
		
		private int position;
		
		public ProductItemClickListener(int position) {
			
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			
			// With no listener set the click does nothing.
			if (clickListener != null) {
				clickListener.onItemClick(position, v, clickPosition);
			}
		}
		
	}
}
