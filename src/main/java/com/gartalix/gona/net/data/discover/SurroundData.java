/*
 * Parses the around page reply string into a Recommands holder of AroundItem entries and an extra
 * string; null text, empty text or {} gives null.
 */
package com.gartalix.gona.net.data.discover;

import com.gartalix.gona.net.data.around.AroundItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The "around you" page: the category grid and extra content. */
public class SurroundData {

	public Recommands recommands;
	public String extra;

	/**
	 * Mirrors the nested recommands object and is created whenever that object exists, so its
	 * items can still be null.
	 */
	public static class Recommands {
		public List<AroundItem> items;
	}

	public static SurroundData fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		SurroundData out = new SurroundData();
		JSONObject recommands = json.optJSONObject("recommands");
		if (null != recommands) {
			out.recommands = new Recommands();
			JSONArray array = recommands.optJSONArray("items");
			if (null != array) {
				out.recommands.items = new ArrayList<AroundItem>(array.length());
				for (int i = 0; i < array.length(); i++) {
					// Each element goes through AroundItem.fromJson, and null results are skipped.
					AroundItem item = AroundItem.fromJson(array.optJSONObject(i));
					if (null != item)
						out.recommands.items.add(item);
				}
			}
		}
		// isNull is true both for a missing key and for JSON null, so extra stays null in both
		// cases.
		if (!json.isNull("extra"))
			out.extra = json.optString("extra", null);
		return out;
	}
}
