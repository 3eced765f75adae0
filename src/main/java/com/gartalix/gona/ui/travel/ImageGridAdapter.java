/*
 * Fills grid cells from a list of image URL strings. Every cell's ImageView gets the one layout
 * params object passed in, so all images share the same size. Each URL then goes to
 * holder.setImage at 150 by 150, with a default drawable.
 */
package com.gartalix.gona.ui.travel;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

final class ImageGridAdapter extends BaseListAdapter<String> {

	final AbsListView.LayoutParams layoutParams;

	ImageGridAdapter(Context context, int itemLayoutId, List<String> data, AbsListView.LayoutParams layoutParams) {
		super(context, itemLayoutId, data);
		this.layoutParams = layoutParams;
	}

	@Override
	protected void convert(ViewHolder holder, String data) {
		ImageView imageView = (ImageView) holder.getView(R.id.imageview);
		imageView.setLayoutParams(layoutParams);
		holder.setImage(R.id.imageview, data, 150, 150,
				R.drawable.icon_default_150_150);
	}
}
