/*
 * Builds the praise block of a package. Null or an empty object gives null, praiseCount falls back
 * to 0 and text to null, and items is made only when its key holds an array.
 */
package com.gartalix.gona.json.model.line;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The praises of a package, their count, and a text shown with them.
 */
public class PraiseInfo {

	public int praiseCount;
	public String text;
	public List<PraiseItem> items;

	public static PraiseInfo fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		PraiseInfo out = new PraiseInfo();
		out.praiseCount = json.optInt("praiseCount");
		out.text = json.optString("text", null);
		JSONArray arr = json.optJSONArray("items");
		if (arr != null) {
			out.items = new ArrayList<PraiseItem>();
			for (int i = 0; i < arr.length(); i++) {
				// Entries that are not objects, or are empty objects, give null here and are left
				// out.
				PraiseItem item = PraiseItem.fromJson(arr.optJSONObject(i));
				if (item != null) {
					out.items.add(item);
				}
			}
		}
		return out;
	}
}
