package com.gartalix.gona.data.model.scenic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A keyword search: type is what is searched (e.g. "SCENIC"), pageNo counts from 1.
 */
public class SearchRequest {

	public String type;
	public String keyword;
	public int pageNo;
	public int pageSize;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.putOpt("type", type);
		json.putOpt("keyword", keyword);
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		return json;
	}
}
