/*
 * Parses a reply string into the tags held under labels, with each array element bound by fastjson
 * to ActivityLabel.
 */
package com.gartalix.gona.net.data.comment;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.net.model.label.ActivityLabel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page of tags. */
public class CategoryResult {

	public List<ActivityLabel> labels;

	public static CategoryResult fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		// Text that isn't a JSON object throws JSONException here; null or empty text has already
		// returned null.
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		CategoryResult out = new CategoryResult();
		// A missing labels key leaves labels null.
		JSONArray array = json.optJSONArray("labels");
		if (null != array)
			out.labels = JSON.parseArray(array.toString(), ActivityLabel.class);
		return out;
	}
}
