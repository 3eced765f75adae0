/*
 * Parses a place's description reply. It fills its own fields and also those inherited from
 * HotelDescInfo: id, name, description, the praise fields and the three name lists. place and
 * masterRecommend are built only when their keys hold objects, and names converts the string
 * arrays through fastjson.
 */
package com.gartalix.gona.model.api.scenic;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.data.model.hotel.HotelDescInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A scenic spot, hotel or restaurant as its description page shows it, with the place on the map
 * and a travel expert's recommendation. A hotel's room, service and hotel names (HotelDescInfo) feed
 * its read-more page.
 */
public class ScenicDetail extends HotelDescInfo {

	public String province;
	public String city;
	public String level;
	public String coverUrl;
	public Place place;
	public MasterRecommend masterRecommend;

	public static class Place implements Serializable {
		public String address;
		public double latitude;
		public double longitude;
	}

	public static class MasterRecommend implements Serializable {
		public String title;
		public String nickName;
		public String reason;
		public String avatar;
	}

	/**
	 * Null or an empty object returns null.
	 */
	public static ScenicDetail fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ScenicDetail out = new ScenicDetail();
		out.id = json.optLong("id");
		out.name = json.optString("name", null);
		out.province = json.optString("province", null);
		out.city = json.optString("city", null);
		out.level = json.optString("level", null);
		out.description = json.optString("description", null);
		out.coverUrl = json.optString("coverUrl", null);
		out.praiseStatus = json.optString("praiseStatus", null);
		out.praiseCount = json.optInt("praiseCount");
		JSONObject place = json.optJSONObject("place");
		if (null != place) {
			out.place = new Place();
			out.place.address = place.optString("address", null);
			// optDouble gives NaN for a missing coordinate, so a place without latitude holds NaN
			// there, not 0.
			out.place.latitude = place.optDouble("latitude");
			out.place.longitude = place.optDouble("longitude");
		}
		JSONObject recommend = json.optJSONObject("masterRecommend");
		if (null != recommend) {
			out.masterRecommend = new MasterRecommend();
			out.masterRecommend.title = recommend.optString("title", null);
			out.masterRecommend.nickName = recommend.optString("nickName", null);
			out.masterRecommend.reason = recommend.optString("reason", null);
			out.masterRecommend.avatar = recommend.optString("avatar", null);
		}
		// Each list stays null when its key holds no array.
		out.roomNames = names(json, "roomNames");
		out.serviceNames = names(json, "serviceNames");
		out.hotelNames = names(json, "hotelNames");
		return out;
	}

	private static List<String> names(JSONObject json, String key) {
		JSONArray array = json.optJSONArray(key);
		// The org.json array is written back to text and parsed by fastjson into a List<String>,
		// so ["Twin", "Suite"] yields those two strings.
		return null == array ? null : JSON.parseArray(array.toString(), String.class);
	}
}
