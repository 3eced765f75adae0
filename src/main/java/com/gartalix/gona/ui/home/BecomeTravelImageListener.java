/*
 * Passes the list chosen in the album picker to the activity's setPictures; this callback keeps no
 * state of its own.
 */
package com.gartalix.gona.ui.home;

import com.ralderio.nb.camera.album.ImageItem;
import com.ralderio.nb.camera.callback.ImageSelectCallback;

import java.util.List;

/**
 * 相册选取的监听器
 */
class BecomeTravelImageListener implements ImageSelectCallback{
	final BecomeTravelPersionInformationActivity activity;

	BecomeTravelImageListener(BecomeTravelPersionInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImagesSelected(List<ImageItem> selectedItems) {
		activity.setPictures(selectedItems);
	}
}
