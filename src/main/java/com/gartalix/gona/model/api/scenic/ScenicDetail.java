package com.gartalix.gona.model.api.scenic;

import org.json.JSONObject;

/**
 * A scenic spot, hotel or restaurant as its description page shows it, with the place on the map
 * and a travel expert's recommendation.
 */
public class ScenicDetail {

	public long id;
	public String name;
	public String province;
	public String city;
	public String level;
	public String description;
	public String coverUrl;
	public String praiseStatus;
	public int praiseCount;
	public Place place;
	public MasterRecommend masterRecommend;

	public static class Place {
		public String address;
		public double latitude;
		public double longitude;
	}

	public static class MasterRecommend {
		public String title;
		public String nickName;
		public String reason;
		public String avatar;
	}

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
		return out;
	}
}
