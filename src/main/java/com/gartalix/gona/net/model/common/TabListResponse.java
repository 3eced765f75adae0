/*
 * Parses the tabs reply string into TabInfo entries, skipping elements for which TabInfo.fromJson
 * returns null.
 */
package com.gartalix.gona.net.model.common;

import com.gartalix.gona.api.data.tab.TabInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabListResponse {

	public List<TabInfo> tabs;

	public static TabListResponse fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		// Non-object text throws JSONException here.
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		TabListResponse out = new TabListResponse();
		JSONArray array = json.optJSONArray("tabs");
		if (null != array) {
			// tabs stays null when the key is missing but is an empty list for an empty array.
			out.tabs = new ArrayList<TabInfo>();
			for (int i = 0; i < array.length(); i++) {
				TabInfo tab = TabInfo.fromJson(array.optJSONObject(i));
				if (null != tab)
					out.tabs.add(tab);
			}
		}
		return out;
	}
}
