package com.gartalix.gona.ui.base.views.im;

/**
 * Image constants of the ImImageLoader family.
 */
public final class ImImageView {
	/** Shown while a picture is downloading. */
	public static final int DEFAULT_LOADING_RES_ID = android.R.drawable.ic_menu_rotate;

	private ImImageView() {
	}
}
