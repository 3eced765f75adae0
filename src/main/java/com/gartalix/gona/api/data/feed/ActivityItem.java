/*
 * Builds a serializable feed entry from JSON text or an object, reading its id, creating and
 * replied-to user profiles, text content and creation time.
 */
package com.gartalix.gona.api.data.feed;

import com.gartalix.gona.entity.city.UserProfile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityItem implements Serializable {

	private static final long serialVersionUID = 4418203164357702581L;

	public long id;
	public UserProfile user;
	public UserProfile replyUser;
	public String content;
	public long createTime;

	public static ActivityItem fromJson(JSONObject json) throws JSONException {
		// Null, JSONObject.NULL or an empty object returns null.
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ActivityItem out = new ActivityItem();
		out.id = json.optLong("id");
		// The profiles are read from createUserInfo and replyToUserInfo, and either may be absent,
		// in which case optJSONObject passes null on.
		out.user = UserProfile.fromJsonObject(json.optJSONObject("createUserInfo"));
		out.replyUser = UserProfile.fromJsonObject(json.optJSONObject("replyToUserInfo"));
		if (!json.isNull("textContent"))
			out.content = json.optString("textContent", null);
		// createTime comes from gmtCreated and is 0 when that key is missing.
		out.createTime = json.optLong("gmtCreated");
		return out;
	}

	/**
	 * Null or empty text returns null. Otherwise the text is parsed and passed to the object
	 * overload, so "{}" also returns null.
	 */
	public static ActivityItem fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		return fromJson(new JSONObject(jsonString));
	}
}
