/*
 * Wraps one page of route search results. items comes from RecommendItem.fromJsonArray and hasMore
 * reads false when its key is missing. Null or an empty object returns null.
 */
package com.gartalix.gona.model.api.route;

import com.gartalix.gona.domain.data.travel.RecommendItem;

import java.util.List;

import org.json.JSONObject;

public class RouteListResponse {

	public List<RecommendItem> items;
	public boolean hasMore;

	public static RouteListResponse fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		RouteListResponse out = new RouteListResponse();
		out.items = RecommendItem.fromJsonArray(json.optJSONArray("items"));
		out.hasMore = json.optBoolean("hasMore");
		return out;
	}
}
