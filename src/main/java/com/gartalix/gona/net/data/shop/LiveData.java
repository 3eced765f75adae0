/*
 * Parses a page of travel notes from a reply string, turning each items element into a CountResult
 * and keeping the non-null ones.
 */
package com.gartalix.gona.net.data.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page of travel notes. */
public class LiveData implements Serializable {

	private static final long serialVersionUID = 6405791233015837241L;

	public List<CountResult> items;

	public static LiveData fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		LiveData out = new LiveData();
		JSONArray array = json.optJSONArray("items");
		if (null != array) {
			// A missing items array leaves items null.
			out.items = new ArrayList<CountResult>(array.length());
			for (int i = 0; i < array.length(); i++) {
				// Non-object elements and empty objects give null and are dropped, so
				// [{"id":1},{},5] yields one note.
				CountResult item = CountResult.fromJson(array.optJSONObject(i));
				if (null != item)
					out.items.add(item);
			}
		}
		return out;
	}
}
