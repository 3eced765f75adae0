/*
 * Parses a scenic spot's detail reply into one object plus its nested Address, Recommend, Notice,
 * Note and Ticket holders. fromJson reads the top-level fields and hands the pictures and phones
 * arrays to strings. It builds each nested holder only when its key holds a JSON object. All reads
 * go through org.json opt methods, so absent keys never throw and fall back to defaults.
 */
package com.gartalix.gona.data.model.scenic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A scenic spot's detail page: texts, pictures, address, phones, entry notes, tickets and an
 * expert's recommendation. praiseStatus is "AVAILABLE" when the user has praised it; prices are
 * in cents.
 */
public class ScenicDetail {

	public long id;
	public String name;
	public String subTitle;
	public String subTitleTag;
	public String subTitleTagSuffix;
	public String description;
	public String openTime;
	public String refundRule;
	public String praiseStatus;
	public long praiseCount;
	public long salePrice;
	public long marketPrice;
	public List<String> pictures;
	public List<String> phones;
	/**
	 * Null when the reply has no addressInfo object; when the object is present, a missing
	 * coordinate reads as NaN, because optDouble falls back to NaN rather than 0.
	 */
	public Address addressInfo;
	public Recommend recommend;
	public Notice enterNotice;
	public List<Ticket> tickets;

	public static class Address {
		public String address;
		public double latitude;
		public double longitude;
	}

	public static class Recommend {
		public String name;
		public String avatar;
		public String title;
		public String content;
	}

	/** Entry notes; moreInfo is the URL of the full notice page. */
	public static class Notice {
		/**
		 * Never null once a Notice is built: an absent items array leaves it as an empty list.
		 */
		public List<Note> items;
		public String moreInfo;
	}

	public static class Note {
		public String title;
		public String content;
	}

	public static class Ticket {
		public long id;
		public String name;
		public String subTitle;
		public String content;
		public long oldPrice;
		public long nowPrice;
	}

	public static ScenicDetail fromJson(JSONObject json) {
		// Returns null for a missing, JSON-null or empty object; otherwise every absent string
		// reads as null and every absent number as 0.
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ScenicDetail out = new ScenicDetail();
		out.id = json.optLong("id");
		out.name = json.optString("name", null);
		out.subTitle = json.optString("subTitle", null);
		out.subTitleTag = json.optString("subTitleTag", null);
		out.subTitleTagSuffix = json.optString("subTitleTagSuffix", null);
		out.description = json.optString("description", null);
		out.openTime = json.optString("openTime", null);
		out.refundRule = json.optString("refundRule", null);
		out.praiseStatus = json.optString("praiseStatus", null);
		out.praiseCount = json.optLong("praiseCount");
		out.salePrice = json.optLong("salePrice");
		out.marketPrice = json.optLong("marketPrice");
		// pictures and phones are null when their key is absent, and an empty list when the array
		// is empty.
		out.pictures = strings(json.optJSONArray("pictures"));
		out.phones = strings(json.optJSONArray("phones"));
		JSONObject address = json.optJSONObject("addressInfo");
		if (null != address) {
			out.addressInfo = new Address();
			out.addressInfo.address = address.optString("address", null);
			out.addressInfo.latitude = address.optDouble("latitude");
			out.addressInfo.longitude = address.optDouble("longitude");
		}
		JSONObject recommend = json.optJSONObject("recommend");
		if (null != recommend) {
			out.recommend = new Recommend();
			out.recommend.name = recommend.optString("name", null);
			out.recommend.avatar = recommend.optString("avatar", null);
			out.recommend.title = recommend.optString("title", null);
			out.recommend.content = recommend.optString("content", null);
		}
		JSONObject notice = json.optJSONObject("enterNotice");
		if (null != notice) {
			out.enterNotice = new Notice();
			out.enterNotice.moreInfo = notice.optString("moreInfo", null);
			out.enterNotice.items = new ArrayList<Note>();
			JSONArray array = notice.optJSONArray("items");
			// The null check sits in the loop condition, so a notice without items still gets an
			// empty list, unlike tickets below.
			for (int i = 0; null != array && i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (null != item) {
					Note note = new Note();
					note.title = item.optString("title", null);
					note.content = item.optString("content", null);
					out.enterNotice.items.add(note);
				}
			}
		}
		JSONArray array = json.optJSONArray("tickets");
		// tickets stays null when the key is missing; entries that are not objects are dropped, so
		// [{"id":1},"x"] yields one Ticket.
		if (null != array) {
			out.tickets = new ArrayList<Ticket>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (null != item) {
					Ticket ticket = new Ticket();
					ticket.id = item.optLong("id");
					ticket.name = item.optString("name", null);
					ticket.subTitle = item.optString("subTitle", null);
					ticket.content = item.optString("content", null);
					ticket.oldPrice = item.optLong("oldPrice");
					ticket.nowPrice = item.optLong("nowPrice");
					out.tickets.add(ticket);
				}
			}
		}
		return out;
	}

	/**
	 * Copies the elements as text and keeps their order; a non-string element such as 5 is
	 * converted to its string form, here "5", rather than skipped.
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
