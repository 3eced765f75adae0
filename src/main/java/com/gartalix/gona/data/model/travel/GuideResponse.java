/*
 * Wraps the items array of a guide reply as a list of AroundItem objects.
 */
package com.gartalix.gona.data.model.travel;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.data.model.around.AroundItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The entries of a local guide's introduction or must-buy list.
 */
public class GuideResponse {

	public List<AroundItem> items;

	/**
	 * Returns null for a missing, JSON-null or empty object; the array is turned back into text
	 * and mapped by fastjson, and items stays null when absent.
	 */
	public static GuideResponse fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		GuideResponse out = new GuideResponse();
		JSONArray array = json.optJSONArray("items");
		if (null != array)
			out.items = JSON.parseArray(array.toString(), AroundItem.class);
		return out;
	}
}
