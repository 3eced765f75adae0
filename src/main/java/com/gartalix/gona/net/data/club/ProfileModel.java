/*
 * Builds a request body for a post on an activity: objId is always written, as 0 when unset, while
 * textContent and picList appear only when set; extraInfo is not written.
 */
package com.gartalix.gona.net.data.club;

import com.gartalix.gona.data.model.club.ExtraInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Written under the keys of the Post it is sent as. */
public class ProfileModel {

	public long activityId;
	public String content;
	public List<String> images;
	public ExtraInfo extraInfo;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("objId", activityId);
		if (null != content)
			json.put("textContent", content);
		if (null != images)
			json.put("picList", new JSONArray(images));
		return json;
	}
}
