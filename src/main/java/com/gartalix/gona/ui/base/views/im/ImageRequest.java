package com.gartalix.gona.ui.base.views.im;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One picture wanted for one ImageView. A result is shown only while the view still asks for the
 * same url (ImImageLoader keeps that url in the view's tag).
 */
public class ImageRequest {

	final ImageView imageView;
	final String url;
	final int loadingResId;
	final int maxWidth;
	final int maxHeight;

	/**
	 * maxWidth/maxHeight of 0 decode at full size; cornerRadius is not applied by this loader.
	 */
	public ImageRequest(ImageView imageView, String url, int loadingResId, int maxWidth, int maxHeight, int cornerRadius) {
		this.imageView = imageView;
		this.url = url;
		this.loadingResId = loadingResId;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	void onLoadingStarted() {
		if (imageView != null && loadingResId > 0) {
			imageView.setImageResource(loadingResId);
		}
	}

	/**
	 * bitmap is null when the download failed, and error then says why.
	 */
	public void onImageLoaded(Bitmap bitmap, Exception error) {
		if (imageView != null && bitmap != null && url != null && url.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
