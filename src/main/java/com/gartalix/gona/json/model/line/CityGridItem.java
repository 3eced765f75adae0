package com.gartalix.gona.json.model.line;

import org.json.JSONObject;

/**
 * A scenic spot of a package; its id opens the spot.
 */
public class CityGridItem {

	public long id;
	public String name;
	public String subtitle;

	public static CityGridItem fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		CityGridItem out = new CityGridItem();
		out.id = json.optLong("id");
		out.name = json.optString("name", null);
		out.subtitle = json.optString("subtitle", null);
		return out;
	}
}
