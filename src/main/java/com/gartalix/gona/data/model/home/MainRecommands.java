/*
 * Reads a page of recommended products from the c array of a JSON object into ProductItem rows.
 */
package com.gartalix.gona.data.model.home;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the home page's recommended products, in c.
 */
public class MainRecommands {

	public List<ProductItem> c;

	public static MainRecommands fromJson(JSONObject json) {
		// A null or empty object gives null; an absent c leaves c null rather than empty.
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		MainRecommands out = new MainRecommands();
		JSONArray array = json.optJSONArray("c");
		if (null != array) {
			out.c = new ArrayList<ProductItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				// Non-object entries are skipped; a missing a reads 0 and missing strings stay
				// null.
				if (null != item) {
					ProductItem product = new ProductItem();
					product.a = item.optLong("a");
					product.e = item.optString("e", null);
					product.h = item.optString("h", null);
					product.imageUrl = item.optString("imageUrl", null);
					product.content = item.optString("content", null);
					out.c.add(product);
				}
			}
		}
		return out;
	}
}
