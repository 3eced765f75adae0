/*
 * Reads a hotel-search city, its id and name, from a JSON object.
 */
package com.gartalix.gona.data.model.hotel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A city to search hotels in.
 */
public class AreaItem implements Serializable {

	private static final long serialVersionUID = -8129315016893526432L;

	public long id;
	public String name;

	public static AreaItem fromJson(JSONObject json) {
		// A null or empty object gives null; a missing id reads 0 and a missing name stays null.
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		AreaItem out = new AreaItem();
		out.id = json.optLong("id");
		out.name = json.optString("name", null);
		return out;
	}
}
