/*
 * Builds the home header from a JSON object. The guides under a.c are read with
 * UserProfile.fromJsonObject, and the cards under b are read inline into AroundItem.
 */
package com.gartalix.gona.data.model.home;

import com.gartalix.gona.entity.city.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page header: a, the gold-medal guides; b, the featured cards.
 */
public class HomeContent {

	public GoldGuideList a;
	public List<AroundItem> b;

	/**
	 * A null or empty object gives null. An absent a leaves a null, and an absent b leaves b null.
	 */
	public static HomeContent fromJson(JSONObject json) throws JSONException {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		HomeContent out = new HomeContent();
		JSONObject guides = json.optJSONObject("a");
		if (null != guides) {
			out.a = new GoldGuideList();
			JSONArray array = guides.optJSONArray("c");
			if (null != array) {
				// Entries for which fromJsonObject returns null are dropped.
				out.a.c = new ArrayList<UserProfile>();
				for (int i = 0; i < array.length(); i++) {
					UserProfile user = UserProfile.fromJsonObject(array.optJSONObject(i));
					if (null != user)
						out.a.c.add(user);
				}
			}
		}
		JSONArray array = json.optJSONArray("b");
		if (null != array) {
			out.b = new ArrayList<AroundItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				// Non-object entries of b are skipped; in a kept card a missing a reads 0 and
				// missing strings stay null.
				if (null != item) {
					AroundItem card = new AroundItem();
					card.a = item.optLong("a");
					card.b = item.optString("b", null);
					card.c = item.optString("c", null);
					card.d = item.optString("d", null);
					card.e = item.optString("e", null);
					out.b.add(card);
				}
			}
		}
		return out;
	}
}
