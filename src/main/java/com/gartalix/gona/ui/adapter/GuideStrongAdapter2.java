/*
 * Shows guide cards, each with a photo, a title and a collapsible description, driven by the
 * SelectState list passed to the constructor. bindItemView fills a recycled GuideViewHolder and
 * restores the expanded or collapsed state from SelectState.selected. It then registers a
 * GuideLineCountListener, which decides after layout whether the arrow shows, and attaches a
 * GuideExpandClickListener that toggles the state. setItems copies AroundItem values into a list
 * the adapter owns.
 */
package com.gartalix.gona.ui.adapter;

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
import com.gartalix.gona.data.SelectState;
import com.gartalix.gona.data.model.around.AroundItem;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideStrongAdapter2 extends BaseAdapter{

	private Context 		context;
	private LayoutInflater 	inflater;
	/**
	 * Owned by the adapter: setItems clears it and copies into it, so later changes to the
	 * caller's list are not seen here.
	 */
	private List<AroundItem> items;
	/**
	 * Shared with the caller by reference; each entry's selected flag is that row's expanded state
	 * and is written by GuideExpandClickListener.
	 */
	private List<SelectState> guides;
	
	public GuideStrongAdapter2(Context context,List<SelectState> guides) {
		
		this.context 	= context;
		inflater 		= LayoutInflater.from(this.context);
		items 			= new ArrayList<AroundItem>();
		this.guides = guides;
	}
	
	public void setItems(List<AroundItem> items)
	{
		// A null argument keeps the current contents but still triggers a redraw.
		if (items != null) {
			if (this.items != null) {
				this.items.clear();
			}
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The row count comes from guides, not from items.
		return guides.size();
	}

	@Override
	public Object getItem(int position) {
		return guides.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindItemView(position, convertView);
	}

	class GuideViewHolder {
		ImageView 	photoView;
		TextView 	titleView;
		TextView 	describeView;
	    ImageView 	arrowView;
	}
	
	private View bindItemView(int position, View convertView) {
		GuideViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.travecity_listviewguide_strong, null);
			holder = new GuideViewHolder();
			holder.photoView = (ImageView) convertView.findViewById(R.id.sa_iv_1);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_guide_strong_title);
			holder.describeView = (TextView) convertView.findViewById(R.id.guide_strong_describe);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_jianto);
			convertView.setTag(holder);
		}else{
			holder = (GuideViewHolder)convertView.getTag();
		}
		
		final SelectState guide = guides.get(position);
		
		// Empty text is set explicitly so a recycled view does not keep the previous row's title;
		// the description below follows the same rule.
		if (!StringUtils.isEmpty(guide.getStatus().title)) {
			holder.titleView.setText(guide.getStatus().title);	
		}else{
			holder.titleView.setText("");
		}
		if (!StringUtils.isEmpty(guide.getStatus().description)) {
			holder.describeView.setText(guide.getStatus().description);	
		}else{
			holder.describeView.setText("");
		}
		
		// The line count is unknown until layout, so the arrow's visibility is decided in this
		// listener after the next layout pass.
		holder.describeView.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLineCountListener(this, holder));
		
		// Restores the state saved in guide.selected: unlimited lines with the collapse arrow, or
		// four lines with the expand arrow.
		if (guide.selected) {
			holder.describeView.setMaxLines(Integer.MAX_VALUE);
			holder.arrowView.setImageResource(R.drawable.travelguide_strong_little);
			holder.describeView.requestLayout();
		}else {
			holder.describeView.setMaxLines(4);
			holder.arrowView.setImageResource(R.drawable.travelguide_strong_more);
			holder.describeView.requestLayout();
		}
		
		
		// A new listener on each bind ties the click to this position's SelectState and the holder
		// now showing it.
		holder.arrowView.setOnClickListener(new GuideExpandClickListener(this, guide, holder));
		
		// Without an image URL the default drawable is set directly, so a recycled view does not
		// keep the previous row's photo.
		if (!StringUtils.isEmpty(guide.getStatus().imageUrl)) {
			ImageLoaderHelper.displayImage(holder.photoView, guide.getStatus().imageUrl, 
					R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
					R.drawable.icon_default_150_150, ImageScaleType.EXACTLY,-1,-1,-1);
		}else{
			holder.photoView.setImageResource(R.drawable.icon_default_150_150);
		}
		
		return convertView;
	}
}
