/*
 * Reads a tag's name. Null or empty input returns null, and name stays null when its key is
 * missing.
 */
package com.gartalix.gona.json.model.line;

import org.json.JSONObject;

/**
 * One tag of a package.
 */
public class TagItem {

	public String name;

	public static TagItem fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		TagItem out = new TagItem();
		out.name = json.optString("name", null);
		return out;
	}
}
