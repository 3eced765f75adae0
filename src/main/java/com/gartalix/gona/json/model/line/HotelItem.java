package com.gartalix.gona.json.model.line;

import org.json.JSONObject;

/**
 * A hotel of a package; its id opens the hotel.
 */
public class HotelItem {

	public long id;
	public String name;
	public String title;

	public static HotelItem fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		HotelItem out = new HotelItem();
		out.id = json.optLong("id");
		out.name = json.optString("name", null);
		out.title = json.optString("title", null);
		return out;
	}
}
