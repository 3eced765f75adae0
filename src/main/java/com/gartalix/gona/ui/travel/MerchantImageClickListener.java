package com.gartalix.gona.ui.travel;

import android.view.View;
import android.widget.AdapterView;

import com.ralderio.nb.camera.ImageUtil;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

final class MerchantImageClickListener implements AdapterView.OnItemClickListener {

	final List<String> urls;

	MerchantImageClickListener(List<String> urls) {
		this.urls = urls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A new list is built on each tap, with every URL passed through ImageUtil.toOriginalUrl. The big-image viewer
		// opens at the tapped index.
		ArrayList<String> list = new ArrayList<String>();
		for (String url : urls) {
			list.add(ImageUtil.toOriginalUrl(url));
		}
		NavigationHelper.openBigImage(parent.getContext(), list, position);
	}
}
