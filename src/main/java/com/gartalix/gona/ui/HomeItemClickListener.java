/*
 * On click, records the guide click with its list position and id on the fragment, then opens the
 * page for that id as a string, so id 42 becomes "42".
 */
package com.gartalix.gona.ui;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

/** 项目点击监听器。 */
class HomeItemClickListener implements View.OnClickListener {

	HomeItemClickListener(final HomeFragment homeFragment, final int position, final long itemId) {
		this.fragment = homeFragment;
		this.position = position;
		this.id = itemId;
	}

	final HomeFragment fragment;
	final int position;
	final long id;

	@Override
	public void onClick(View v) {
		// 埋点热门攻略点击事件
		fragment.trackGuideClick(position, id);
		// 跳转
		NavigationHelper.openCatePersonage(fragment.getActivity(), "" + id);
	}

}
