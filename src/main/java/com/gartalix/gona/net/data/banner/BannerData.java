/*
 * Parses a banner list from JSON text, turning each entry of items into a BannerInfo.
 */
package com.gartalix.gona.net.data.banner;

import com.gartalix.gona.data.BannerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The banners of a booth. */
public class BannerData {

	public List<BannerInfo> items;

	public static BannerData fromJson(String jsonString) throws JSONException {
		// Null or empty text and an empty object give null; malformed text throws JSONException.
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		BannerData out = new BannerData();
		// Without an items array, items stays null rather than empty; entries BannerInfo rejects
		// are skipped.
		JSONArray array = json.optJSONArray("items");
		if (null != array) {
			out.items = new ArrayList<BannerInfo>(array.length());
			for (int i = 0; i < array.length(); i++) {
				BannerInfo item = BannerInfo.fromJson(array.optJSONObject(i));
				if (null != item)
					out.items.add(item);
			}
		}
		return out;
	}
}
