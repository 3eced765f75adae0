/*
 * Forwards the images chosen in the album picker to the add-live activity, which reloads its image
 * list from them through reloadItems.
 */
package com.gartalix.gona.ui.discovery;

import com.ralderio.nb.camera.album.ImageItem;
import com.ralderio.nb.camera.callback.ImageSelectListener;

import java.util.List;

class AlbumPickListener implements ImageSelectListener {

	final AddLiveAcitivty activity;

	AlbumPickListener(AddLiveAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onImagesSelected(List<ImageItem> imageItems) {
		activity.reloadItems(imageItems);
	}
}
