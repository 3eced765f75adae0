/*
 * Reads a hotel's detail from one JSON object. Flat fields are read directly, location and
 * recommendInfo go into nested objects when present, and five string arrays go through strings.
 */
package com.gartalix.gona.data.model.hotel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A hotel's detail page, and the room, service and hotel names its read-more page lists.
 * praiseStatus is "AVAILABLE" when the user has praised it; prices are in cents.
 */
public class HotelDescInfo implements Serializable {

	private static final long serialVersionUID = 7301428795616350214L;

	public long id;
	public String name;
	public String subtitle;
	public String subtitleSuffix;
	public String description;
	public String openTime;
	public String praiseStatus;
	public int praiseCount;
	/**
	 * In cents, so 12900 is 129.00; a missing price reads 0.
	 */
	public long price;
	public long originalPrice;
	public Location location;
	public Recommend recommendInfo;
	public List<String> pictureUrls;
	public List<String> phoneNumbers;
	public List<String> roomNames;
	public List<String> serviceNames;
	public List<String> hotelNames;

	/**
	 * Where the hotel is; the parent's location stays null when the key is absent.
	 */
	public static class Location implements Serializable {

		private static final long serialVersionUID = -2475062330287440952L;

		public String address;
		public double latitude;
		public double longitude;
	}

	/** An expert's recommendation of the hotel. */
	public static class Recommend implements Serializable {

		private static final long serialVersionUID = 1602858815009362761L;

		public String name;
		public String avatarUrl;
		public String title;
		public String content;
	}

	/**
	 * A null or empty object gives null. Missing strings stay null and missing numbers read 0.
	 */
	public static HotelDescInfo fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		HotelDescInfo out = new HotelDescInfo();
		out.id = json.optLong("id");
		out.name = json.optString("name", null);
		out.subtitle = json.optString("subtitle", null);
		out.subtitleSuffix = json.optString("subtitleSuffix", null);
		out.description = json.optString("description", null);
		out.openTime = json.optString("openTime", null);
		out.praiseStatus = json.optString("praiseStatus", null);
		out.praiseCount = json.optInt("praiseCount");
		out.price = json.optLong("price");
		out.originalPrice = json.optLong("originalPrice");
		JSONObject location = json.optJSONObject("location");
		if (null != location) {
			out.location = new Location();
			out.location.address = location.optString("address", null);
			// optDouble gives NaN, not 0, for a missing coordinate; test with Double.isNaN before
			// using it.
			out.location.latitude = location.optDouble("latitude");
			out.location.longitude = location.optDouble("longitude");
		}
		JSONObject recommend = json.optJSONObject("recommendInfo");
		// recommendInfo stays null when the key is absent or not an object.
		if (null != recommend) {
			out.recommendInfo = new Recommend();
			out.recommendInfo.name = recommend.optString("name", null);
			out.recommendInfo.avatarUrl = recommend.optString("avatarUrl", null);
			out.recommendInfo.title = recommend.optString("title", null);
			out.recommendInfo.content = recommend.optString("content", null);
		}
		// Each list is null when its key is absent and empty when the array is empty.
		out.pictureUrls = strings(json.optJSONArray("pictureUrls"));
		out.phoneNumbers = strings(json.optJSONArray("phoneNumbers"));
		out.roomNames = strings(json.optJSONArray("roomNames"));
		out.serviceNames = strings(json.optJSONArray("serviceNames"));
		out.hotelNames = strings(json.optJSONArray("hotelNames"));
		return out;
	}

	/**
	 * Turns each element into its string form, so a number such as 13800 becomes "13800"; a null
	 * array gives null.
	 */
	private static List<String> strings(JSONArray array) {
		if (null == array)
			return null;
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++)
			list.add(array.optString(i));
		return list;
	}
}
