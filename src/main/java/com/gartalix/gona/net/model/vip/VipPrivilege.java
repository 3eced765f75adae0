/*
 * Builds privilege entries from a JSON array for the member responses: a null array gives null,
 * non-object elements are skipped, and every object, even an empty one, becomes an entry.
 */
package com.gartalix.gona.net.model.vip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipPrivilege {

	public String icon;
	public String imageUrl;
	public String title;
	public String description;

	public static List<VipPrivilege> fromJsonArray(JSONArray array) {
		if (null == array)
			return null;
		List<VipPrivilege> list = new ArrayList<VipPrivilege>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (null == json)
				continue;
			VipPrivilege out = new VipPrivilege();
			// A missing key leaves its field null.
			out.icon = json.optString("icon", null);
			out.imageUrl = json.optString("imageUrl", null);
			out.title = json.optString("title", null);
			out.description = json.optString("description", null);
			list.add(out);
		}
		return list;
	}
}
