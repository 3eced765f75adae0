/*
 * Parses one line package from a JSON reply into public fields. fromJson turns away null or empty
 * input and hands a fresh instance to read, which a subclass can also call with its own instance.
 * read copies scalars with opt getters, sends nested objects to each type's own fromJson and sends
 * arrays to the list helpers. A missing key leaves its string null, its number 0 and the lists
 * built here null. An array that is present gives a list, possibly empty. User is the nested
 * parser for both the user and the author objects.
 */
package com.gartalix.gona.json.model.line;

import com.gartalix.gona.json.model.TravelNote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A travel package (plane + hotel or scenic + hotel): texts, price, author, plan, hotels, scenic
 * spots, praises, service provider and the days of its route. status is "AVAILABLE" when the
 * user has praised it.
 */
public class LineDetail {

	public long lineId;
	public long productId;
	public long detailId;
	public String status;
	public String title;
	public String subtitle;
	public String detailText;
	public String description;
	public String scenicName;
	public String coverUrl;
	public String imageUrl;
	public String price;
	public String notice;
	public User user;
	public User author;
	public PlanInfo plan;
	public HotelHeader header;
	public PraiseInfo praiseInfo;
	public PraiseInfo referenceInfo;
	public ServiceInfo ticketInfo;
	public List<HotelItem> hotels;
	public List<HotelItem> referenceHotels;
	public List<CityGridItem> praises;
	public List<TagItem> tags;
	public List<String> highlights;
	public List<String> notices;
	public List<String> labels;
	public List<String> servicePhones;
	public List<TravelNote> travelNotes;

	/** The author of a package; flags bit 2 marks an expert, gender is e.g. "FEMALE". */
	public static class User {

		public String nickname;
		public String avatarUrl;
		public String gender;
		public long birthday;
		public long flags;

		public static User fromJson(JSONObject json) {
			// An empty object counts as absent, so "user": {} leaves the field null rather than
			// holding a User of empty values.
			if (json == null || json.length() == 0) {
				return null;
			}
			User out = new User();
			out.nickname = json.optString("nickname", null);
			out.avatarUrl = json.optString("avatarUrl", null);
			out.gender = json.optString("gender", null);
			out.birthday = json.optLong("birthday");
			out.flags = json.optLong("flags");
			return out;
		}
	}

	/**
	 * Null or an empty object gives null.
	 */
	public static LineDetail fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		return read(new LineDetail(), json);
	}

	/**
	 * Fills out from json. data.model.line.LineDetail, the same items.getLineDetail reply as the
	 * newer detail screen reads it, extends this class and reads these keys too.
	 */
	protected static LineDetail read(LineDetail out, JSONObject json) throws JSONException {
		// A number whose key is missing reads as 0, the same as a real 0 in the reply.
		out.lineId = json.optLong("lineId");
		out.productId = json.optLong("productId");
		out.detailId = json.optLong("detailId");
		out.status = json.optString("status", null);
		out.title = json.optString("title", null);
		out.subtitle = json.optString("subtitle", null);
		out.detailText = json.optString("detailText", null);
		out.description = json.optString("description", null);
		out.scenicName = json.optString("scenicName", null);
		out.coverUrl = json.optString("coverUrl", null);
		out.imageUrl = json.optString("imageUrl", null);
		out.price = json.optString("price", null);
		out.notice = json.optString("notice", null);
		// One User parser serves both keys. Each field is null unless the reply holds a non-empty
		// object there.
		out.user = User.fromJson(json.optJSONObject("user"));
		out.author = User.fromJson(json.optJSONObject("author"));
		out.plan = PlanInfo.fromJson(json.optJSONObject("plan"));
		out.header = HotelHeader.fromJson(json.optJSONObject("header"));
		out.praiseInfo = PraiseInfo.fromJson(json.optJSONObject("praiseInfo"));
		out.referenceInfo = PraiseInfo.fromJson(json.optJSONObject("referenceInfo"));
		out.ticketInfo = ServiceInfo.fromJson(json.optJSONObject("ticketInfo"));
		out.hotels = readHotels(json.optJSONArray("hotels"));
		out.referenceHotels = readHotels(json.optJSONArray("referenceHotels"));
		// A list is made only when praises holds an array. Entries that CityGridItem.fromJson
		// returns null for are skipped, so the list can be shorter than the array.
		JSONArray arr = json.optJSONArray("praises");
		if (arr != null) {
			out.praises = new ArrayList<CityGridItem>();
			for (int i = 0; i < arr.length(); i++) {
				CityGridItem item = CityGridItem.fromJson(arr.optJSONObject(i));
				if (item != null) {
					out.praises.add(item);
				}
			}
		}
		// Of [{"name":"a"}, {}, "b"] only the first tag survives. TagItem.fromJson returns null
		// both for the empty object and for the string, which optJSONObject turns into null.
		arr = json.optJSONArray("tags");
		if (arr != null) {
			out.tags = new ArrayList<TagItem>();
			for (int i = 0; i < arr.length(); i++) {
				TagItem item = TagItem.fromJson(arr.optJSONObject(i));
				if (item != null) {
					out.tags.add(item);
				}
			}
		}
		out.highlights = readStrings(json.optJSONArray("highlights"));
		out.notices = readStrings(json.optJSONArray("notices"));
		out.labels = readStrings(json.optJSONArray("labels"));
		out.servicePhones = readStrings(json.optJSONArray("servicePhones"));
		out.travelNotes = TravelNote.fromJsonArray(json.optJSONArray("travelNotes"));
		return out;
	}

	/**
	 * Shared by hotels and referenceHotels. It returns null when the key holds no array; otherwise
	 * it returns the items that HotelItem.fromJson does not return null for.
	 */
	private static List<HotelItem> readHotels(JSONArray arr) {
		if (arr == null) {
			return null;
		}
		List<HotelItem> list = new ArrayList<HotelItem>();
		for (int i = 0; i < arr.length(); i++) {
			HotelItem item = HotelItem.fromJson(arr.optJSONObject(i));
			if (item != null) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Unlike the object lists, nothing is dropped. Each index adds optString's text, so ["a", 5]
	 * gives ["a", "5"] and the list length equals the array length.
	 */
	private static List<String> readStrings(JSONArray arr) {
		if (arr == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < arr.length(); i++) {
			list.add(arr.optString(i));
		}
		return list;
	}
}
