/*
 * Reads a page of hotels and a has-next flag, reading each hotel through HotelItem.fromJson.
 */
package com.gartalix.gona.data.model.hotel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of hotels, and whether another page follows.
 */
public class HotelListResponse {

	public List<HotelItem> hotels;
	public boolean hasMore;

	public static HotelListResponse fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		HotelListResponse out = new HotelListResponse();
		// Read from the key hasNext; a missing key gives false.
		out.hasMore = json.optBoolean("hasNext");
		JSONArray array = json.optJSONArray("list");
		if (null != array) {
			out.hotels = new ArrayList<HotelItem>();
			for (int i = 0; i < array.length(); i++) {
				// Entries that are not objects, or are empty, give null and are dropped.
				HotelItem item = HotelItem.fromJson(array.optJSONObject(i));
				if (null != item)
					out.hotels.add(item);
			}
		}
		return out;
	}
}
