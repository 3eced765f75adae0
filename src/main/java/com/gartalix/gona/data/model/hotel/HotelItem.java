/*
 * Reads one hotel-list row from a JSON object; a null or empty object gives null.
 */
package com.gartalix.gona.data.model.hotel;

import org.json.JSONObject;

/**
 * A hotel of the hotel list; starLevel is e.g. "THREE_STAR", prices are in cents.
 */
public class HotelItem {

	/**
	 * 0 when the reply lacks hotelId.
	 */
	public long hotelId;
	public String title;
	public String imageUrl;
	public String starLevel;
	public int commentCount;
	public long price;
	public long discountPrice;

	public static HotelItem fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		HotelItem out = new HotelItem();
		out.hotelId = json.optLong("hotelId");
		out.title = json.optString("title", null);
		out.imageUrl = json.optString("imageUrl", null);
		out.starLevel = json.optString("starLevel", null);
		out.commentCount = json.optInt("commentCount");
		// price and discountPrice are in cents; they read 0 when missing, as commentCount does.
		out.price = json.optLong("price");
		out.discountPrice = json.optLong("discountPrice");
		return out;
	}
}
