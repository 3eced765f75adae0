package com.gartalix.gona.data;

import org.json.JSONObject;

/**
 * A user who praised a post; gender is "MALE" or "FEMALE".
 */
public class UserInfo {

	public long userId;
	public String nick;
	public String gender;
	public String avatar;

	public static UserInfo fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		UserInfo out = new UserInfo();
		out.userId = json.optLong("userId");
		out.nick = json.optString("nick", null);
		out.gender = json.optString("gender", null);
		out.avatar = json.optString("avatar", null);
		return out;
	}
}
