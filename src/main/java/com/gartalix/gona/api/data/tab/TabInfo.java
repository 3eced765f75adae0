/*
 * Builds a tab's name and id list from a JSON object; a null or empty object gives null.
 */
package com.gartalix.gona.api.data.tab;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabInfo implements Serializable {

	private static final long serialVersionUID = -6062405932818153371L;

	public String name;
	public long[] ids;

	public static TabInfo fromJson(JSONObject json) {
		if (null == json || json.length() == 0)
			return null;
		TabInfo out = new TabInfo();
		// isNull is true both for a missing key and for JSON null, so name stays null in either
		// case.
		if (!json.isNull("name"))
			out.name = json.optString("name", null);
		JSONArray array = json.optJSONArray("ids");
		if (null != array) {
			// Non-numeric elements read as 0 and keep their place in the array.
			out.ids = new long[array.length()];
			for (int i = 0; i < array.length(); i++)
				out.ids[i] = array.optLong(i);
		}
		return out;
	}
}
