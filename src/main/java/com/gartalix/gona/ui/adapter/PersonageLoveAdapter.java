/*
 * Feeds SessionInfo entries to an AdapterView. The row count follows the item list, while every
 * row loads the same fixed image address into one ImageView through ImageLoaderHelper. It stores a
 * check listener and a click listener, each paired with an int that is passed back unchanged as
 * the third callback argument. The inner LoveItemCheckClickListener and LoveItemClickListener
 * classes carry a row position and forward a click to whichever listener is set when the click
 * happens.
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
import com.gartalix.gona.data.SessionInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonageLoveAdapter extends BaseAdapter{

	private Context 				context;
	/**
	 * Created once in the constructor and reused for every row inflate.
	 */
	private LayoutInflater 			inflater;
	/**
	 * Never null: it starts empty and setItems ignores null.
	 */
	private List<SessionInfo> items;
	private OnLoveItemCheckListener checkListener;
	private int						checkPosition;
	private OnLoveItemClickListener clickListener;
	/**
	 * Stored by setClickListener and handed back as the check argument of onItemClick.
	 */
	private int 					clickPosition;
	
	public PersonageLoveAdapter(Context context) {
		
		this.context 	= context;
		inflater 		= LayoutInflater.from(this.context);
		items 			= new ArrayList<SessionInfo>();
	}
	
	public void setItems(List<SessionInfo> items)
	{
		// A null argument keeps the current list but still asks the view to redraw.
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

	class LoveItemHolder {
		
		ImageView	thumb;
		ImageView	badge;
	}
	
	private View bindItemView(int position, View convertView)
	{
		LoveItemHolder 	holder;
		// Only new views are inflated and tagged; recycled ones reuse the LoveItemHolder in their
		// tag.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.catepersonagelove_listv_item, null);
			
			holder = new LoveItemHolder();
			
			holder.thumb      = (ImageView)convertView.findViewById(R.id.sa_iv_1);
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (LoveItemHolder)convertView.getTag();
		}
		
		// The address depends neither on position nor on items, so every row shows the same image.
		final String imgurl = "http://g.hiphotos.baidu.com/image/h%3D200/sign" +
				"=232fe06c78899e51678e3d1472a6d990/b999a9014c086e060b400cda01087bf4" +
				"0bd1cbb2.jpg";

		ImageLoaderHelper.displayImage(holder.thumb, imgurl,R.drawable.icon_default_150_150,
				R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
				ImageScaleType.EXACTLY, -1, -1, -1);
		
		return convertView;
	}
	
	/**
	 * Callback for a check action on a row; check is the int given to setCheckListener.
	 */
	public interface OnLoveItemCheckListener {
		
		public void onItemCheck(int position, View v, int check);
	}
	
	public OnLoveItemCheckListener getCheckListener() {
		return checkListener;
	}

	/**
	 * Replaces any earlier listener; existing LoveItemCheckClickListener objects pick up the new
	 * one because they read the field on each click.
	 */
	public void setCheckListener(OnLoveItemCheckListener checkListener, int checkPosition) {
		
		this.checkListener = checkListener;
		this.checkPosition = checkPosition;
	}
	
	class LoveItemCheckClickListener implements View.OnClickListener {
		
		private int position;
		
		public LoveItemCheckClickListener(int position) {
			
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			// With no listener set the click does nothing.
			if (checkListener != null) 
				checkListener.onItemCheck(position, v, checkPosition);
		}
		
	}
	
	public interface OnLoveItemClickListener {
		
		public void onItemClick(int position, View v, int check);
	}
	
	public OnLoveItemClickListener getClickListener() {
		return clickListener;
	}

	/**
	 * Replaces any earlier click listener; clickPosition comes back as the third argument of
	 * onItemClick.
	 */
	public void setClickListener(OnLoveItemClickListener clickListener, int clickPosition) {
		
		this.clickListener = clickListener;
		this.clickPosition = clickPosition;
	}
	
	class LoveItemClickListener implements View.OnClickListener {
		
		private int position;
		
		public LoveItemClickListener(int position) {
			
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
