/*
 * Reads the subjectInfoList array of a reply object into LiveInfo items, passing each element to
 * LiveInfo.fromJson and keeping only non-null results.
 */
package com.gartalix.gona.net.data.club;

import com.gartalix.gona.net.model.club.LiveInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveListResult {

	public List<LiveInfo> list;

	public static LiveListResult fromJson(JSONObject json) throws JSONException {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		LiveListResult out = new LiveListResult();
		JSONArray array = json.optJSONArray("subjectInfoList");
		if (null != array) {
			// The list is sized to the array, but non-object or empty elements give null and are
			// dropped, so [{"id":1},{}] yields one item; a missing array leaves list null.
			out.list = new ArrayList<LiveInfo>(array.length());
			for (int i = 0; i < array.length(); i++) {
				LiveInfo item = LiveInfo.fromJson(array.optJSONObject(i));
				if (null != item)
					out.list.add(item);
			}
		}
		return out;
	}
}
