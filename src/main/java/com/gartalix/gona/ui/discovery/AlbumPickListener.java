package com.gartalix.gona.ui.discovery;

import com.ralderio.nb.camera.album.ImageItem;
import com.ralderio.nb.camera.result.ImagePickCallback;

import java.util.List;

/**
 * Passes the picked images straight to the activity to reload its image list.
 */
class AlbumPickListener implements ImagePickCallback {

	final AddLiveAcitivty activity;

	AlbumPickListener(AddLiveAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onImagesPicked(List<ImageItem> imageItems) {
		activity.reloadItems(imageItems);
	}
}
