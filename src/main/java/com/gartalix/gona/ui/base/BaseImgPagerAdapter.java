/*
 * Pager adapter that shows one image per page from a list of strings, wrapping positions around
 * the list so the same images repeat. setItems replaces the inherited items and refreshes the
 * pager. instantiateItem inflates a page, adds it to the container and loads the chosen string
 * through ImageLoaderHelper with a placeholder, and destroyItem removes that same view.
 */
package com.gartalix.gona.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.views.banner.AKCirclePageAdapter;

import java.util.List;

public class BaseImgPagerAdapter extends AKCirclePageAdapter<String> {
	
	private Context context;
	private int placeholderResId;
	
	
	public BaseImgPagerAdapter(Context context, int resId) {
		super(context);
		this.context = context;
		this.placeholderResId = resId;
	}
	
	/**
	 * A null list is ignored and the current items stay; otherwise the contents are replaced and
	 * the pager is told to refresh.
	 */
	public void setItems(List<String> objects) {
		if (objects == null) {
			return;
		}
		items.clear();
		items.addAll(objects);
		notifyDataSetChanged();
	}
	
	public void setPlaceholderResId(int resId) {
		// Affects only pages instantiated afterwards; pages already built keep the placeholder
		// they were loaded with.
		placeholderResId = resId;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View layout = View.inflate(context, R.layout.item_pager_img,null);
		container.addView(layout);
		ImageView pagerImg = (ImageView) layout.findViewById(R.id.pager_img);
		// Positions wrap with a modulo: with 3 items, position 7 shows item 7 % 3 = 1. The size
		// check avoids a modulo by zero.
		ImageLoaderHelper.displayImage(pagerImg, items.get(items.size()==0?position:position%items.size()),
				placeholderResId, placeholderResId, placeholderResId, ImageScaleType.EXACTLY, 750, 360, 0);
		return layout;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}
	
}
