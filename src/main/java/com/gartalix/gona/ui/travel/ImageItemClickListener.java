package com.gartalix.gona.ui.travel;

import android.view.View;
import android.widget.AdapterView;

import com.ralderio.nb.camera.ImageUtil;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final List<String> urls;

	ImageItemClickListener(List<String> urls) {
		this.urls = urls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A new list is built on each tap, with every URL passed through ImageUtil.toOriginalUrl. The viewer gets the
		// whole set and opens at the tapped position.
		ArrayList<String> list = new ArrayList<String>();
		for (String url : urls) {
			list.add(ImageUtil.toOriginalUrl(url));
		}
		NavigationHelper.openBigImage(parent.getContext(), list, position);
	}
}
