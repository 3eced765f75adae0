package com.gartalix.gona.data.util;

import android.app.Activity;

/**
 * The screen width in pixels, read once from the first activity that asks.
 */
public class ScreenHelper {

	private static ScreenHelper instance;

	public int screenWidth;

	public static synchronized ScreenHelper getInstance(Activity activity) {
		if (null == instance) {
			instance = new ScreenHelper();
			instance.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		}
		return instance;
	}
}
