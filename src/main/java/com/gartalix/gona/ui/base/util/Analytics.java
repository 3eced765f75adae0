package com.gartalix.gona.ui.base.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Named user events for the analytics service, optionally with a label or key/value details.
 */
public class Analytics {

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> details) {
		MobclickAgent.onEvent(context, eventId, details);
	}
}
