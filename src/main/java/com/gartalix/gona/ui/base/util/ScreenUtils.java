package com.gartalix.gona.ui.base.util;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Rounded to the nearest pixel, e.g. 10dp at density 1.5 gives 15px.
	 */
	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
