package com.gartalix.gona.net.data.scenic;

import org.json.JSONException;
import org.json.JSONObject;

/** A scenic list query; written under the keys of the ScenicQueryParam it is sent as. */
public class ScenicListRequest {

	public int page;
	public int pageSize;
	public long areaId;
	public long sortId;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("page", page);
		json.put("pageSize", pageSize);
		json.put("areaId", areaId);
		json.put("sortId", sortId);
		return json;
	}
}
