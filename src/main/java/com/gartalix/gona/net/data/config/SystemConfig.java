/*
 * Parses the settings reply string into ConfigItem entries from its items array, converting each
 * element with ConfigItem.fromJson and skipping it when that returns null.
 */
package com.gartalix.gona.net.data.config;

import com.gartalix.gona.entity.city.config.ConfigItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The server's key/value settings, such as the service phone and the agreement URL. */
public class SystemConfig {

	public List<ConfigItem> items;

	public static SystemConfig fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		SystemConfig out = new SystemConfig();
		JSONArray array = json.optJSONArray("items");
		if (null != array) {
			// items stays null when the key is missing but becomes an empty list for an empty
			// array, so callers can tell the two apart.
			out.items = new ArrayList<ConfigItem>(array.length());
			for (int i = 0; i < array.length(); i++) {
				ConfigItem item = ConfigItem.fromJson(array.optJSONObject(i));
				if (null != item)
					out.items.add(item);
			}
		}
		return out;
	}
}
