package com.gartalix.gona.ui;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

/** 商品项点击监听器。 */
class ProductItemClickListener implements View.OnClickListener {

	ProductItemClickListener(final HomeProductAdapter adapter, final com.gartalix.gona.data.model.home.ProductItem productData) {
		this.adapter = adapter;
		this.item = productData;
	}

	final HomeProductAdapter adapter;
	final com.gartalix.gona.data.model.home.ProductItem item;

	@Override
	public void onClick(final View v) {
		// Only items with a positive id navigate. Type ACTIVITY opens the activity page;
		// any other type opens the product page of that type.
		if (item.a > 0) {
			if ("ACTIVITY".equals(item.h)){
				// 跳转活动
				NavigationHelper.openClubPopularDetail(adapter.fragment.getActivity(), item.a, false);
			}else {
				// 跳转商品
				NavigationHelper.openProductDetail(adapter.fragment.getActivity(), item.h, item.a);
			}
		}
	}

}
