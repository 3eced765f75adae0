/*
 * Binds one recommended product per row, applies the shared imageParams to its picture, and wires
 * the picture to ProductItemClickListener, which also receives this adapter.
 */
package com.gartalix.gona.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartalix.gona.R;
import com.gartalix.gona.data.model.home.ProductItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * Rows of the home page's recommended products: picture (laid out with imageParams), name and
 * text; a tap on the picture opens the product.
 */
class HomeProductAdapter extends BaseListAdapter<ProductItem> {

	final HomeFragment fragment;
	private final ViewGroup.MarginLayoutParams imageParams;

	HomeProductAdapter(HomeFragment fragment, Context context, int layoutId, List<ProductItem> items,
			ViewGroup.MarginLayoutParams imageParams) {
		super(context, layoutId, items);
		this.fragment = fragment;
		this.imageParams = imageParams;
	}

	@Override
	protected void convert(ViewHolder holder, ProductItem item) {
		// Each bind wraps imageParams in new LinearLayout.LayoutParams, so every row gets the same
		// size and margins, and the row's parent layout is assumed to be a LinearLayout.
		holder.getView(R.id.cell_home_special_recommend_img).setLayoutParams(new LinearLayout.LayoutParams(imageParams));
		// The picture loads at 700 x 350 with the default drawable while loading, and a null
		// item.e or content shows as empty text.
		holder.setImage(R.id.cell_home_special_recommend_img, item.imageUrl, 700, 350, R.drawable.icon_default_215_150)
				.setText(R.id.cell_home_special_recommend_title, item.e == null ? "" : item.e)
				.setText(R.id.cell_home_special_recommend_content, item.content == null ? "" : item.content)
				.setOnClickListener(R.id.cell_home_special_recommend_img, new ProductItemClickListener(this, item));
	}
}
