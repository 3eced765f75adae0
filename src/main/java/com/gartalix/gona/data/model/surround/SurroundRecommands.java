/*
 * Wraps the items array of a nearby-club reply as a list of ClubDetail objects.
 */
package com.gartalix.gona.data.model.surround;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.entity.model.club.ClubDetail;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the clubs recommended around the user.
 */
public class SurroundRecommands {

	public List<ClubDetail> items;

	/**
	 * Returns null for a missing, JSON-null or empty object; the array is turned back into text
	 * and mapped by fastjson, and items stays null when its key is absent.
	 */
	public static SurroundRecommands fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		SurroundRecommands out = new SurroundRecommands();
		JSONArray array = json.optJSONArray("items");
		if (null != array)
			out.items = JSON.parseArray(array.toString(), ClubDetail.class);
		return out;
	}
}
