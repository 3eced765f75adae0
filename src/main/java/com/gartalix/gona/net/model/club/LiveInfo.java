/*
 * Parses a live post from a reply object, or from text through the string overload, which parses
 * it and delegates. Texts stay null when missing or JSON null, counters default to 0, the author
 * goes to UserProfile.fromJsonObject, and images copies the array. LiveListResult calls the object
 * overload for each subjectInfoList entry.
 */
package com.gartalix.gona.net.model.club;

import com.gartalix.gona.entity.city.UserProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A live post or club dynamic with its counters and the viewer's praise state.
 */
public class LiveInfo implements Serializable {

	private static final long serialVersionUID = -5468377612085016733L;

	public long id;
	public String title;
	public String content;
	public String cover;
	public String location;
	public String status;
	public int commentCount;
	public int praiseCount;
	public String praiseStatus;
	public UserProfile user;
	public List<String> images;

	public static LiveInfo fromJson(JSONObject json) throws JSONException {
		// Null or an empty object gives null, which LiveListResult drops.
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		LiveInfo out = new LiveInfo();
		out.id = json.optLong("id");
		if (!json.isNull("title"))
			out.title = json.optString("title", null);
		if (!json.isNull("content"))
			out.content = json.optString("content", null);
		if (!json.isNull("cover"))
			out.cover = json.optString("cover", null);
		if (!json.isNull("location"))
			out.location = json.optString("location", null);
		if (!json.isNull("status"))
			out.status = json.optString("status", null);
		out.commentCount = json.optInt("commentCount");
		out.praiseCount = json.optInt("praiseCount");
		if (!json.isNull("praiseStatus"))
			out.praiseStatus = json.optString("praiseStatus", null);
		// The nested user object is passed on even when it is missing, in which case optJSONObject
		// hands over null.
		out.user = UserProfile.fromJsonObject(json.optJSONObject("user"));
		JSONArray images = json.optJSONArray("images");
		if (null != images) {
			out.images = new ArrayList<String>(images.length());
			// Each position adds one string, so images has exactly the array's length.
			for (int i = 0; i < images.length(); i++)
				out.images.add(images.optString(i));
		}
		return out;
	}

	public static LiveInfo fromJson(String jsonString) throws JSONException {
		// Text that isn't a JSON object throws JSONException.
		if (null == jsonString || jsonString.isEmpty())
			return null;
		return fromJson(new JSONObject(jsonString));
	}
}
