/*
 * Parses one club's activity page, reusing the list parser of ActivityListResult for the same
 * snsActivePageInfoList key but reading no club.
 */
package com.gartalix.gona.net.data.club;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** A page of one club's activities. */
public class ClubActiveResponse {

	public List<ActivityDetail> activityList;

	public static ClubActiveResponse fromJson(JSONObject json) throws JSONException {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ClubActiveResponse out = new ClubActiveResponse();
		// Null when the key is absent.
		out.activityList = ActivityListResult.activities(json.optJSONArray("snsActivePageInfoList"));
		return out;
	}
}
