/*
 * Parses a club page, either from JSON text or from an object.
 */
package com.gartalix.gona.net.data.club;

import com.gartalix.gona.entity.model.club.ClubDetail;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** A page of clubs. */
public class ClubListResult {

	public List<ClubDetail> clubs;

	public static ClubListResult fromJson(String jsonString) throws JSONException {
		// Null or empty text gives null; malformed text throws JSONException.
		if (null == jsonString || jsonString.isEmpty())
			return null;
		return fromJson(new JSONObject(jsonString));
	}

	public static ClubListResult fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ClubListResult out = new ClubListResult();
		// Null when clubs is missing; fastjson maps the entries into ClubDetail.
		out.clubs = ActivityDetail.list(json.optJSONArray("clubs"), ClubDetail.class);
		return out;
	}
}
