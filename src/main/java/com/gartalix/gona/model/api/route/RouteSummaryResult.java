/*
 * Parses the filter lists of the route search. ways goes through LocationItem, while bourns and
 * startings both go through AreaItem. Each list is null when its key holds no array, and null or
 * empty input returns null.
 */
package com.gartalix.gona.model.api.route;

import java.util.List;

import org.json.JSONObject;

/**
 * The filters of the route search: ways of travel, destinations and starting cities.
 */
public class RouteSummaryResult {

	public List<LocationItem> ways;
	public List<AreaItem> bourns;
	public List<AreaItem> startings;

	public static RouteSummaryResult fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		RouteSummaryResult out = new RouteSummaryResult();
		out.ways = LocationItem.fromJsonArray(json.optJSONArray("ways"));
		out.bourns = AreaItem.fromJsonArray(json.optJSONArray("bourns"));
		out.startings = AreaItem.fromJsonArray(json.optJSONArray("startings"));
		return out;
	}
}
