/*
 * Parses a page of activities from snsActivePageInfoList and, when present, the club from
 * clubinfo.
 */
package com.gartalix.gona.net.data.club;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.entity.model.club.ClubDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page of club activities; the club info reply also carries the club. */
public class ActivityListResult {

	public List<ActivityDetail> items;
	public ClubDetail club;

	public static ActivityListResult fromJson(JSONObject json) throws JSONException {
		// Null, JSONObject.NULL or an empty object gives null.
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ActivityListResult out = new ActivityListResult();
		out.items = activities(json.optJSONArray("snsActivePageInfoList"));
		JSONObject club = json.optJSONObject("clubinfo");
		// The club is re-read from its JSON text by fastjson into ClubDetail.
		if (null != club)
			out.club = JSON.parseObject(club.toString(), ClubDetail.class);
		return out;
	}

	static List<ActivityDetail> activities(JSONArray array) throws JSONException {
		// Shared with ClubActiveResponse: a missing array gives null; entries that
		// ActivityDetail.fromJson turns to null, such as non-objects or empty objects, are
		// dropped.
		if (null == array)
			return null;
		List<ActivityDetail> list = new ArrayList<ActivityDetail>(array.length());
		for (int i = 0; i < array.length(); i++) {
			ActivityDetail item = ActivityDetail.fromJson(array.optJSONObject(i));
			if (null != item)
				list.add(item);
		}
		return list;
	}
}
