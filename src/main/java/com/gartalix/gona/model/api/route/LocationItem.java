/*
 * Same parsing as AreaItem: a null array gives null, non-object elements are skipped, and a
 * missing id reads as 0. It is Serializable, which TravelNoteContent's location field needs when
 * that object is serialized.
 */
package com.gartalix.gona.model.api.route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationItem implements Serializable {

	public long id;
	public String name;

	static List<LocationItem> fromJsonArray(JSONArray array) {
		if (null == array)
			return null;
		List<LocationItem> list = new ArrayList<LocationItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (null == json)
				continue;
			LocationItem out = new LocationItem();
			out.id = json.optLong("id");
			out.name = json.optString("name", null);
			list.add(out);
		}
		return list;
	}
}
