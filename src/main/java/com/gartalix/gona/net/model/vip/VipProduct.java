/*
 * Builds VipProduct entries (id, title, current and old price) from a JSON array; a null array
 * gives null, not an empty list.
 */
package com.gartalix.gona.net.model.vip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipProduct {

	public long productId;
	public String title;
	public long currentPrice;
	public long oldPrice;

	public static List<VipProduct> fromJsonArray(JSONArray array) {
		if (null == array)
			return null;
		List<VipProduct> list = new ArrayList<VipProduct>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			// Entries that are not JSON objects are skipped, so the list may be shorter than the
			// array.
			if (null == json)
				continue;
			VipProduct out = new VipProduct();
			// Missing numbers read as 0.
			out.productId = json.optLong("productId");
			out.title = json.optString("title", null);
			out.currentPrice = json.optLong("currentPrice");
			out.oldPrice = json.optLong("oldPrice");
			list.add(out);
		}
		return list;
	}
}
