/*
 * List adapter that shows one row per VideoInfo using the clubhome_club_item layout. setItems
 * replaces the list and refreshes the view, and getView binds each row through a ViewHolder kept
 * in the row's tag. Rows are read from the items list directly, not through getItem.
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
import com.gartalix.gona.data.VideoInfo;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubListAdapter extends BaseAdapter {
	
	private Context context;
    private LayoutInflater inflater;
	/**
	 * Starts as an empty list, so getCount is 0 before setItems is called.
	 */
	private List<VideoInfo> items;
	
	public ClubListAdapter(Context context) {
		this.context = context;
		inflater=LayoutInflater.from(this.context);
        this.items = new ArrayList<VideoInfo>();
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes the caller makes show on the next
	 * refresh; a null list keeps the old items but still notifies.
	 */
	public void setItems(List<VideoInfo> items) {
        if (items != null) {
            this.items = items;
        }
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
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
		return bindView(position,convertView);
	}

	private View bindView(int position, View convertView){
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.clubhome_club_item, null);
            viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.clubitem_tv_title);
            viewHolder.messageView = (TextView)convertView.findViewById(R.id.clubitem_tv_message);
			viewHolder.logoView = (ImageView)convertView.findViewById(R.id.clubitem_iv_logo);
			viewHolder.numView = (TextView)convertView.findViewById(R.id.clubitem_tv_num);
			convertView.setTag(viewHolder);
        }else{
			viewHolder = (ViewHolder)convertView.getTag();
        }
        // The row views are filled from getPlayUrl, getDuration and getVideoId, in that order, for
        // title, message and count.
        VideoInfo item = this.items.get(position);
        viewHolder.titleView.setText(item.getPlayUrl());
		viewHolder.messageView.setText(item.getDuration());
		viewHolder.numView.setText(item.getVideoId());
		// A recycled row still holds the last image, so the else branch must set the default
		// drawable when StringUtils.isEmpty reports the title empty.
		if (!StringUtils.isEmpty(item.getTitle()))
		ImageLoaderHelper.loadImage(viewHolder.logoView, item.getTitle(), R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, R.drawable.icon_default_150_150, ImageScaleType.EXACTLY, -1, -1, -1);
		else
		viewHolder.logoView.setImageResource(R.drawable.icon_default_150_150);
		return convertView;
	}

	class ViewHolder{
		TextView titleView;
		TextView messageView;
		TextView numView;
		ImageView logoView;
	}
}
