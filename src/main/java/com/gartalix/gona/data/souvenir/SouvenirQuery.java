package com.gartalix.gona.data.souvenir;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the gifts of a category tab: ids are the tab's category ids, id the first of them;
 * page counts from 1.
 */
public class SouvenirQuery {

	public long[] ids;
	public long id;
	public int page;
	public int pageSize;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		if (null != ids) {
			JSONArray list = new JSONArray();
			for (long v : ids)
				list.put(v);
			json.put("ids", list);
		}
		json.put("id", id);
		json.put("page", page);
		json.put("pageSize", pageSize);
		return json;
	}
}
