/*
 * Reads the themes and areas arrays of the filter reply object, binding them with fastjson to
 * LocationItem and AreaItem; null or an empty object gives null.
 */
package com.gartalix.gona.net.data.scenic;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.model.api.route.LocationItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The scenic list filters: themes and areas. */
public class FilterData {

	public List<LocationItem> themes;
	public List<AreaItem> areas;

	public static FilterData fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		FilterData out = new FilterData();
		JSONArray themes = json.optJSONArray("themes");
		if (null != themes)
			out.themes = JSON.parseArray(themes.toString(), LocationItem.class);
		// areas is read independently of themes, so either list may be null while the other is
		// set.
		JSONArray areas = json.optJSONArray("areas");
		if (null != areas)
			out.areas = JSON.parseArray(areas.toString(), AreaItem.class);
		return out;
	}
}
