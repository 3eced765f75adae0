/*
 * Builds a travel line's detail from one JSON object. read, from the parent package detail, runs
 * first on the new object. Then the line's own fields, the author, the string lists, tags,
 * scenics, hotels, flights, notices and the recommendation are filled from the same object. Nested
 * lists and objects stay null when their key is absent, and array entries that are not objects, or
 * that their parser rejects, are dropped.
 */
package com.gartalix.gona.data.model.line;

import com.gartalix.gona.json.model.TravelNote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A travel line (REGULAR_LINE, FLIGHT_HOTEL, SCENIC_HOTEL) as its detail page shows it.
 * contentType 0 or 1 shows routeDays as a list, 2 the page at contentUrl; routeReferences are the
 * reference flights. praiseStatus is "AVAILABLE" when the user has praised it. It extends the
 * package detail that the older package screens read from the same reply.
 */
public class LineDetail extends com.gartalix.gona.json.model.line.LineDetail implements Serializable {

	private static final long serialVersionUID = 2143350125935546871L;

	/**
	 * 0 when the reply lacks it, as for every numeric field below.
	 */
	public long id;
	public long itemId;
	public String name;
	public String description;
	public String praiseStatus;
	/**
	 * price and memberPrice are read with optLong and are 0 when missing.
	 */
	public long price;
	public long memberPrice;
	/**
	 * A missing contentType reads 0, which selects the routeDays list.
	 */
	public int contentType;
	public String contentUrl;
	public User user;
	public List<String> pictures;
	public List<String> startCities;
	public List<String> servicePhones;
	public List<TagItem> tags;
	public List<TravelNote> routeDays;
	/**
	 * Scenics and hotels use this package's CityGridItem and HotelItem, not the hotel-search
	 * types.
	 */
	public List<CityGridItem> scenics;
	public List<HotelItem> hotels;
	public FlightInfo flightInfo;
	public List<FlightInfo> routeReferences;
	public NeedKnowInfo needKnow;
	public RecommendInfo recommend;

	/** The author; bit 2 of options marks an expert, gender is e.g. "FEMALE". */
	public static class User implements Serializable {

		private static final long serialVersionUID = -5206458216474312735L;

		public String nickname;
		public String avatar;
		public String gender;
		public long birthday;
		public long options;
	}

	/**
	 * A null or empty object gives null, and read is not called.
	 */
	public static LineDetail fromJson(JSONObject json) throws JSONException {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		LineDetail out = new LineDetail();
		// Runs before the fields below are set, on the same object.
		read(out, json);
		out.id = json.optLong("id");
		out.itemId = json.optLong("itemId");
		out.name = json.optString("name", null);
		out.description = json.optString("description", null);
		out.praiseStatus = json.optString("praiseStatus", null);
		out.price = json.optLong("price");
		out.memberPrice = json.optLong("memberPrice");
		out.contentType = json.optInt("contentType");
		out.contentUrl = json.optString("contentUrl", null);
		// user stays null when absent; birthday and options read 0 when missing.
		JSONObject user = json.optJSONObject("user");
		if (null != user) {
			out.user = new User();
			out.user.nickname = user.optString("nickname", null);
			out.user.avatar = user.optString("avatar", null);
			out.user.gender = user.optString("gender", null);
			out.user.birthday = user.optLong("birthday");
			out.user.options = user.optLong("options");
		}
		out.pictures = strings(json.optJSONArray("pictures"));
		out.startCities = strings(json.optJSONArray("startCities"));
		out.servicePhones = strings(json.optJSONArray("servicePhones"));
		// Each tag keeps only its name; non-object entries are skipped.
		JSONArray array = json.optJSONArray("tags");
		if (null != array) {
			out.tags = new ArrayList<TagItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (null != item) {
					TagItem tag = new TagItem();
					tag.name = item.optString("name", null);
					out.tags.add(tag);
				}
			}
		}
		// TravelNote.fromJsonArray gets null when routeDays is absent.
		out.routeDays = TravelNote.fromJsonArray(json.optJSONArray("routeDays"));
		array = json.optJSONArray("scenics");
		if (null != array) {
			out.scenics = new ArrayList<CityGridItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (null != item) {
					CityGridItem scenic = new CityGridItem();
					scenic.id = item.optLong("id");
					scenic.name = item.optString("name", null);
					scenic.description = item.optString("description", null);
					out.scenics.add(scenic);
				}
			}
		}
		array = json.optJSONArray("hotels");
		if (null != array) {
			out.hotels = new ArrayList<HotelItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (null != item) {
					HotelItem hotel = new HotelItem();
					hotel.id = item.optLong("id");
					hotel.name = item.optString("name", null);
					hotel.description = item.optString("description", null);
					out.hotels.add(hotel);
				}
			}
		}
		// Null when flightInfo is absent, not an object, or empty.
		out.flightInfo = FlightInfo.fromJson(json.optJSONObject("flightInfo"));
		array = json.optJSONArray("routeReferences");
		if (null != array) {
			out.routeReferences = new ArrayList<FlightInfo>();
			for (int i = 0; i < array.length(); i++) {
				// Empty or non-object entries give null and are dropped, e.g. [{"remark":"a"}, {},
				// 5] yields one flight.
				FlightInfo flight = FlightInfo.fromJson(array.optJSONObject(i));
				if (null != flight)
					out.routeReferences.add(flight);
			}
		}
		out.needKnow = NeedKnowInfo.fromJson(json.optJSONObject("needKnow"));
		// recommend is read inline into RecommendInfo and stays null when absent.
		JSONObject recommend = json.optJSONObject("recommend");
		if (null != recommend) {
			out.recommend = new RecommendInfo();
			out.recommend.title = recommend.optString("title", null);
			out.recommend.content = recommend.optString("content", null);
			out.recommend.userName = recommend.optString("userName", null);
			out.recommend.userAvatar = recommend.optString("userAvatar", null);
		}
		return out;
	}

	/**
	 * Same as HotelDescInfo.strings: each element in string form, null for a null array, empty for
	 * an empty one.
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
