/*
 * Turns one page of a scenic search reply into a list of SearchResultItem and the hasNext flag.
 */
package com.gartalix.gona.data.model.scenic;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * One page of a scenic keyword search, and whether another page follows.
 */
public class SearchResult {

	public List<SearchResultItem> items;
	public boolean hasNext;

	/**
	 * items is turned back into text and mapped by fastjson onto SearchResultItem fields; it stays
	 * null when absent. A missing hasNext reads as false.
	 */
	public static SearchResult fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		SearchResult out = new SearchResult();
		JSONArray items = json.optJSONArray("items");
		if (null != items)
			out.items = JSON.parseArray(items.toString(), SearchResultItem.class);
		out.hasNext = json.optBoolean("hasNext");
		return out;
	}
}
