package com.gartalix.gona.json.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user route shown on the travel tab, with its days (notes) when loaded as a detail.
 */
public class PurchaseItem implements Serializable {

	private static final long serialVersionUID = -3010927462659317058L;

	public long id;
	public String name;
	public String title;
	public String imageUrl;
	public List<TravelNote> notes;

	/**
	 * Null or an empty object gives null.
	 */
	public static PurchaseItem fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		PurchaseItem out = new PurchaseItem();
		out.id = json.optLong("id");
		out.name = json.optString("name", null);
		out.title = json.optString("title", null);
		out.imageUrl = json.optString("imageUrl", null);
		out.notes = TravelNote.fromJsonArray(json.optJSONArray("notes"));
		return out;
	}

	/**
	 * Writes the list fields only; the notes of a detail are not written.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.putOpt("name", name);
		json.putOpt("title", title);
		json.putOpt("imageUrl", imageUrl);
		return json;
	}
}
