/*
 * Parses an array of product entries into RecommendItem objects. Each item gets its places and
 * tags as string lists and an optional nested Member built from a member object.
 */
package com.gartalix.gona.domain.data.travel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A product in the route and recommendation lists; type and id open its detail page.
 */
public class RecommendItem {

	public long id;
	public String type;
	public String title;
	public String coverUrl;
	public long price;
	public int soldCount;
	public List<String> places;
	public List<String> tags;
	public Member member;

	public static class Member {
		public String avatar;
		public String nickName;
		public String gender;
		public long birthday;
		public String signature;
	}

	/**
	 * Returns null for a null array. Entries that are not objects are skipped, so
	 * [{"id":5,"type":"x"},null,3] gives a list of one item whose price and soldCount read as 0.
	 */
	public static List<RecommendItem> fromJsonArray(JSONArray array) {
		if (null == array)
			return null;
		List<RecommendItem> list = new ArrayList<RecommendItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (null == json)
				continue;
			RecommendItem out = new RecommendItem();
			out.id = json.optLong("id");
			out.type = json.optString("type", null);
			out.title = json.optString("title", null);
			out.coverUrl = json.optString("coverUrl", null);
			out.price = json.optLong("price");
			out.soldCount = json.optInt("soldCount");
			// places and tags are null when absent, not empty lists.
			out.places = strings(json.optJSONArray("places"));
			out.tags = strings(json.optJSONArray("tags"));
			JSONObject member = json.optJSONObject("member");
			// member stays null when the entry has no member object; a missing birthday reads as
			// 0.
			if (null != member) {
				out.member = new Member();
				out.member.avatar = member.optString("avatar", null);
				out.member.nickName = member.optString("nickName", null);
				out.member.gender = member.optString("gender", null);
				out.member.birthday = member.optLong("birthday");
				out.member.signature = member.optString("signature", null);
			}
			list.add(out);
		}
		return list;
	}

	/**
	 * Copies the elements as text in order; non-string values become their string form.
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
