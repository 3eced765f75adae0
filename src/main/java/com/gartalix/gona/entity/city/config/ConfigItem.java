package com.gartalix.gona.entity.city.config;

import org.json.JSONObject;

/**
 * One server configuration entry, e.g. key CUSTOMER_SERVICE_PHONE with the phone number as value.
 */
public class ConfigItem {

	public String key;
	public String value;

	public static ConfigItem fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		ConfigItem out = new ConfigItem();
		out.key = json.optString("key", null);
		out.value = json.optString("value", null);
		return out;
	}
}
