/*
 * Builds the notes shown before buying a line from a JSON reply: fromJson copies detailUrl and
 * turns each object in the items array into a NeedKnowItem with a title and content.
 */
package com.gartalix.gona.data.model.line;

import com.gartalix.gona.net.model.club.NeedKnowItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What to know before buying a line: titled notes, and detailUrl for the full page.
 */
public class NeedKnowInfo implements Serializable {

	private static final long serialVersionUID = 3022764151318417096L;

	public List<NeedKnowItem> items;
	public String detailUrl;

	/**
	 * Returns null for a missing, JSON-null or empty object. items stays null when its key is
	 * absent, and entries that are not objects are skipped, so [{"title":"a"},7] gives one note.
	 */
	public static NeedKnowInfo fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		NeedKnowInfo out = new NeedKnowInfo();
		out.detailUrl = json.optString("detailUrl", null);
		JSONArray array = json.optJSONArray("items");
		if (null != array) {
			out.items = new ArrayList<NeedKnowItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (null != item) {
					NeedKnowItem note = new NeedKnowItem();
					note.title = item.optString("title", null);
					note.content = item.optString("content", null);
					out.items.add(note);
				}
			}
		}
		return out;
	}
}
