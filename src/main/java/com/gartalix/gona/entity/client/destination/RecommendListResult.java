/*
 * Turns a destination's recommendation JSON into a title, a subtitle and two item lists: one read
 * by the domain RecommendItem parser and one handed to fastjson as scenic RecommendItem objects.
 */
package com.gartalix.gona.entity.client.destination;

import com.gartalix.gona.domain.data.travel.RecommendItem;

import org.json.JSONObject;

import java.util.List;

/**
 * The recommended products of a destination, under a title and a subtitle.
 */
public class RecommendListResult {

	public String title;
	public String subtitle;
	public List<RecommendItem> items;
	/** The trip tab's recommended lines (resourcecenter.getMyTripContent). */
	public List<com.gartalix.gona.data.model.scenic.RecommendItem> recommendItems;

	public static RecommendListResult fromJson(JSONObject json) {
		// Null, the JSON null sentinel or an object with no keys all give null rather than an
		// empty result.
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		RecommendListResult out = new RecommendListResult();
		out.title = json.optString("title", null);
		out.subtitle = json.optString("subtitle", null);
		out.items = RecommendItem.fromJsonArray(json.optJSONArray("items"));
		// recommendItems is written back to text for fastjson to parse, so it stays null when the
		// key is absent or not an array.
		if (null != json.optJSONArray("recommendItems"))
			out.recommendItems = com.alibaba.fastjson.JSON.parseArray(json.optJSONArray("recommendItems").toString(), com.gartalix.gona.data.model.scenic.RecommendItem.class);
		return out;
	}
}
