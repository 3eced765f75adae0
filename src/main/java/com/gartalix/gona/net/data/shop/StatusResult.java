/*
 * Parses the labels reply string into popularLabels and addedLabels, each converted by labels from
 * its own array.
 */
package com.gartalix.gona.net.data.shop;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.domain.entity.label.Label;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The topic labels offered to a user: the popular ones and those the user added. */
public class StatusResult {

	public List<Label> popularLabels;
	public List<Label> addedLabels;

	public static StatusResult fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		StatusResult out = new StatusResult();
		out.popularLabels = labels(json.optJSONArray("popularLabels"));
		// The two lists are read independently, and either may be null.
		out.addedLabels = labels(json.optJSONArray("addedLabels"));
		return out;
	}

	/**
	 * A missing array gives null rather than an empty list; otherwise the array is re-serialised
	 * and bound by fastjson to Label.
	 */
	static List<Label> labels(JSONArray array) {
		return null == array ? null : JSON.parseArray(array.toString(), Label.class);
	}
}
