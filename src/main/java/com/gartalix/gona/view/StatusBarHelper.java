package com.gartalix.gona.view;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Makes the activity's status bar see-through and colours it.
 */
public class StatusBarHelper {

	private final Activity activity;

	public StatusBarHelper(Activity activity) {
		this.activity = activity;
	}

	public void setTranslucent(boolean translucent) {
		if (translucent) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * colorRes is a colour resource id.
	 */
	public void setBackgroundColor(int colorRes) {
		if (Build.VERSION.SDK_INT >= 21) {
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
		}
	}
}
