/*
 * Holds one page of query results with its paging flags and counts, and converts it to and from
 * JSON. The String parser hands off to the JSONObject parser, which reads each scalar with a
 * default and passes every non-empty element of "list" to PageItem.fromJson; toJson writes the
 * same keys back.
 */
package com.shop.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页数据
 */
public class PageResult {
	
	public boolean isPage;			// 是否是分页查询
	public int recordCount;			// 总记录数
	public boolean hasNext;			// 是否有下一页
	public int pageNo;				// 页码
	public int pageSize;			// 单页记录数
	public List<PageItem> list;		// 单页记录列表
	
	
	public static PageResult fromJson(String jsonString) throws JSONException {
		if (jsonString == null || jsonString.isEmpty()) {
			return null;
		}
		return fromJson(new JSONObject(jsonString));
	}
	
	public static PageResult fromJson(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		
		PageResult value = new PageResult();
		// Absent keys fall back to false or 0, so a response without "pageNo" reads as page 0.
		value.isPage = json.optBoolean("isPage");
		value.recordCount = json.optInt("recordCount");
		value.hasNext = json.optBoolean("hasNext");
		value.pageNo = json.optInt("pageNo");
		value.pageSize = json.optInt("pageSize");
		JSONArray list = json.optJSONArray("list");
		// If "list" is missing or not an array, the field stays null rather than an empty list.
		if (list != null) {
			int length = list.length();
			value.list = new ArrayList<PageItem>(length);
			for (int i = 0; i < length; ++i) {
				JSONObject item = list.optJSONObject(i);
				// Non-object or empty elements are skipped, so the list can hold fewer items than
				// the array.
				if (item == null || item == JSONObject.NULL || item.length() <= 0) {
					continue;
				}
				value.list.add(PageItem.fromJson(item));
			}
		}
		return value;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		// All five scalar keys are always written, even at their defaults, while "list" is written
		// only for a non-null field and leaves out null entries.
		json.put("isPage", this.isPage);
		json.put("recordCount", this.recordCount);
		json.put("hasNext", this.hasNext);		
		json.put("pageNo", this.pageNo);
		json.put("pageSize", this.pageSize);
		if (this.list != null) {
			JSONArray array = new JSONArray();
			for (PageItem item : this.list) {
				if (item == null) {
					continue;
				}
				array.put(item.toJson());
			}
			json.put("list", array);
		}

		return json;
	}

}
