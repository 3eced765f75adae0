/*
 * Fills the image grid of a merchant card, as set up by TravelDetailViews.addMerchantView. Each
 * cell's ImageView takes the square params computed there, then its URL goes to holder.setImage at
 * 150 by 150 with a default drawable.
 */
package com.gartalix.gona.ui.travel;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

final class MerchantImageAdapter extends BaseListAdapter<String> {

	final AbsListView.LayoutParams layoutParams;

	MerchantImageAdapter(Context context, int itemLayoutId,
			List<String> data, AbsListView.LayoutParams layoutParams) {
		super(context, itemLayoutId, data);
		this.layoutParams = layoutParams;
	}

	@Override
	protected void convert(ViewHolder holder, String data) {
		ImageView imageView = (ImageView) holder
				.getView(R.id.imageview);
		imageView.setLayoutParams(layoutParams);
		holder.setImage(R.id.imageview,
				data, 150, 150, R.drawable.icon_default_150_150);
	}
}
