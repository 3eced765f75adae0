/*
 * Builds one id, name and image entry from a JSON object, or null for a missing, NULL or empty
 * object.
 */
package com.gartalix.gona.net.data.around;

import org.json.JSONObject;

/** A club category in the "around you" grid. */
public class AroundItem {

	public long id;
	public String name;
	public String imageUrl;

	public static AroundItem fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		AroundItem out = new AroundItem();
		out.id = json.optLong("id");
		// The isNull guard keeps a JSON null from being read as the text "null".
		if (!json.isNull("name"))
			out.name = json.optString("name", null);
		if (!json.isNull("imageUrl"))
			out.imageUrl = json.optString("imageUrl", null);
		return out;
	}
}
