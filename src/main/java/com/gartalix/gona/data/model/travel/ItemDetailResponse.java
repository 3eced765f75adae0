/*
 * Parses the destination search reply from raw text into two AreaItem lists, one for hot
 * destinations and one for the user's history.
 */
package com.gartalix.gona.data.model.travel;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The destinations offered on the destination search page: hot ones and the user's history.
 */
public class ItemDetailResponse {

	public List<AreaItem> hotAreas;
	public List<AreaItem> historyAreas;

	/**
	 * Null or empty text and an empty object give null, while malformed text throws JSONException
	 * from the JSONObject constructor. Each list is mapped by fastjson and stays null when its key
	 * is missing.
	 */
	public static ItemDetailResponse fromJsonString(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		ItemDetailResponse out = new ItemDetailResponse();
		JSONArray array = json.optJSONArray("hotAreas");
		if (null != array)
			out.hotAreas = JSON.parseArray(array.toString(), AreaItem.class);
		array = json.optJSONArray("historyAreas");
		if (null != array)
			out.historyAreas = JSON.parseArray(array.toString(), AreaItem.class);
		return out;
	}
}
