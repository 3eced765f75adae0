/*
 * Wraps the member list of a reply object in a serialisable result; null or an empty object gives
 * null, otherwise members holds whatever ActivityDetail.list returns.
 */
package com.gartalix.gona.net.data.club;

import com.gartalix.gona.net.model.club.ActivityMember;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/** A page of an activity's members. */
public class DetailResult implements Serializable {

	private static final long serialVersionUID = -6319285437095513724L;

	public List<ActivityMember> members;

	public static DetailResult fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		DetailResult out = new DetailResult();
		// A missing or non-array activeMemberList reaches ActivityDetail.list as null.
		out.members = ActivityDetail.list(json.optJSONArray("activeMemberList"), ActivityMember.class);
		return out;
	}
}
