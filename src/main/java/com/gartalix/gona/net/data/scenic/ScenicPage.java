/*
 * Reads one scenic page reply object: list is bound by fastjson to CityGridItem and left null when
 * the array is missing, and the hasMore flag is read alongside it.
 */
package com.gartalix.gona.net.data.scenic;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.data.model.scenic.CityGridItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A page of scenic spots. */
public class ScenicPage {

	public List<CityGridItem> list;
	public boolean hasMore;

	public static ScenicPage fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ScenicPage out = new ScenicPage();
		JSONArray list = json.optJSONArray("list");
		if (null != list)
			out.list = JSON.parseArray(list.toString(), CityGridItem.class);
		// optBoolean gives false when hasMore is missing.
		out.hasMore = json.optBoolean("hasMore");
		return out;
	}
}
