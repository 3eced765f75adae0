/*
 * Converts one page of a paged list between JSON and fields: fromJson reads the "list" array into
 * PurchaseItem objects plus the paging counters, and toJson writes the same keys back, so the two
 * round-trip. The String overload parses text and delegates to the JSONObject overload. Null, JSON
 * null or an empty object yield null rather than an empty page.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页返回的列表
 */
public class PageResult implements Serializable {
	private static final long serialVersionUID = 8239067863051620726L;

	public boolean hasNext;

	public int pageIndex;

	public int pageSize;

	public long totalCount;

	public List<PurchaseItem> items;

	public PageResult() {

	}

	public static PageResult fromJson(JSONObject json) throws JSONException {
		PageResult out = null;
		
		if (null != json && json != JSONObject.NULL && json.length() > 0) {
			out = new PageResult();

			JSONArray arr = json.optJSONArray("list");
			if (null != arr) {
				int size = arr.length();
				out.items = new ArrayList<PurchaseItem>(size);
				for (int i = 0; i < size; ++i) {
					// optJSONObject returns null for entries that are not objects, so [{...},
					// null, {}] yields a one-item list; items stays null when "list" is missing.
					JSONObject obj = arr.optJSONObject(i);
					if (null != obj && obj != JSONObject.NULL && obj.length() > 0)
						out.items.add(PurchaseItem.fromJson(obj));
				}
			}

			out.totalCount = json.optLong("totalCount");
			out.pageIndex = json.optInt("pageIndex");
			out.pageSize = json.optInt("pageSize");
			out.hasNext = json.optBoolean("hasNext");
		}

		return out;
	}

	public static PageResult fromJson(String jsonString) throws JSONException {
		if (null != jsonString && !jsonString.isEmpty()) {
			JSONObject json = new JSONObject(jsonString);
			return fromJson(json);
		}

		return null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		if (null != items) {
			JSONArray arr = new JSONArray();
			for (PurchaseItem item : items) {
				if (null != item)
					arr.put(item.toJson());
			}

			json.put("list", arr);
		}

		json.put("totalCount", totalCount);
		json.put("pageIndex", pageIndex);
		json.put("pageSize", pageSize);
		json.put("hasNext", hasNext);

		return json;
	}
}
