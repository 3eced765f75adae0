/*
 * Feeds ContactInfo entries to an AdapterView. The row count follows the item list, but every row
 * loads the same fixed image address into one ImageView. It also stores a check listener and a
 * click listener, each paired with an int that goes back unchanged as the third callback argument.
 * The inner ItemCheckClickListener and ItemClickListener classes carry a row position and forward
 * a click to whichever listener is set at click time.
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
import com.gartalix.gona.data.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class CityHeadAdapter extends BaseAdapter {

	private Context 				context;
	/**
	 * Created once in the constructor and reused for every inflate.
	 */
	private LayoutInflater 			inflater;
	/**
	 * Never null: it starts empty and setItems ignores null.
	 */
	private List<ContactInfo> items;
	private OnItemCheckListener 	checkListener;
	/**
	 * Stored by setCheckListener and handed back as the check argument of onItemCheck.
	 */
	private int						checkPosition;
	private OnItemClickListener  	clickListener;
	private int 					clickPosition;
	
	public CityHeadAdapter(Context context) {
		
		this.context 	= context;
		inflater 		= LayoutInflater.from(this.context);
		items 			= new ArrayList<ContactInfo>();
	}
	
	public void setItems(List<ContactInfo> items)
	{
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

	class ItemHolder {
		
		ImageView	thumb;
		ImageView	badge;
	}
	
	private View bindItemView(int position, View convertView)
	{
		ItemHolder 	holder;
		// Only new views are inflated and tagged; recycled ones reuse the ItemHolder in their tag.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.travecity_listviewheadview_rosedot_item, null);
			
			holder = new ItemHolder();
			
			holder.thumb      = (ImageView)convertView.findViewById(R.id.sa_iv_1);
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (ItemHolder)convertView.getTag();
		}
		
		// The address depends neither on position nor on items, so every row shows the same image.
		final String imgurl = "http://pica.nipic.com/2008-06-26/2008626141949127_2.jpg";

		ImageLoaderHelper.displayImage(holder.thumb, imgurl, R.drawable.icon_default_150_150,
				R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
				ImageScaleType.EXACTLY,-1,-1,-1);
		
		return convertView;
	}
	
	/**
	 * Callback for a check action on a row; check is the int given to setCheckListener.
	 */
	public interface OnItemCheckListener {
		
		public void onItemCheck(int position, View v, int check);
	}
	
	public OnItemCheckListener getCheckListener() {
		return checkListener;
	}

	/**
	 * Replaces any earlier listener; existing ItemCheckClickListener objects see the new one
	 * because they read the field when clicked.
	 */
	public void setCheckListener(OnItemCheckListener checkListener, int checkPosition) {
		
		this.checkListener = checkListener;
		this.checkPosition = checkPosition;
	}
	
	class ItemCheckClickListener implements View.OnClickListener {
		
		private int position;
		
		public ItemCheckClickListener(int position) {
			
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			// With no listener set the click does nothing.
			if (checkListener != null) 
				checkListener.onItemCheck(position, v, checkPosition);
		}
		
	}
	
	public interface OnItemClickListener {
		
		public void onItemClick(int position, View v, int check);
	}
	
	public OnItemClickListener getClickListener() {
		return clickListener;
	}

	/**
	 * Replaces any earlier click listener; clickPosition comes back as the third argument of
	 * onItemClick.
	 */
	public void setClickListener(OnItemClickListener clickListener, int clickPosition) {
		
		this.clickListener = clickListener;
		this.clickPosition = clickPosition;
	}
	
	class ItemClickListener implements View.OnClickListener {
		
		private int position;
		
		public ItemClickListener(int position) {
			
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
