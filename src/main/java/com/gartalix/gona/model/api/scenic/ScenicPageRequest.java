/*
 * Builds the body of one paged request for an id. id, pageNo and pageSize are always written, and
 * type only when it is not null.
 */
package com.gartalix.gona.model.api.scenic;

import org.json.JSONException;
import org.json.JSONObject;

public class ScenicPageRequest {

	public long id;
	public String type;
	public int pageNo;
	public int pageSize;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		if (null != type)
			json.put("type", type);
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		return json;
	}
}
