/*
 * Reads a member from JSON: userId as a number, defaulting to 0, and the text fields through
 * ActivityDetail.text, so missing or JSON null values stay null.
 */
package com.gartalix.gona.net.data.club;

import java.io.Serializable;

import org.json.JSONObject;

/** A club member: the join and quit replies carry the member's new status. */
public class ClubJoinResponse implements Serializable {

	private static final long serialVersionUID = 5181092874566107339L;

	public long userId;
	public String status;
	public String avatar;
	public String nickname;
	public String gender;
	public String intro;

	public static ClubJoinResponse fromJson(JSONObject json) {
		// Returns null for null, JSONObject.NULL or an empty object, which lets list parsers skip
		// such entries.
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ClubJoinResponse out = new ClubJoinResponse();
		out.userId = json.optLong("userId");
		out.status = ActivityDetail.text(json, "status");
		out.avatar = ActivityDetail.text(json, "avatar");
		out.nickname = ActivityDetail.text(json, "nickname");
		out.gender = ActivityDetail.text(json, "gender");
		out.intro = ActivityDetail.text(json, "intro");
		return out;
	}
}
