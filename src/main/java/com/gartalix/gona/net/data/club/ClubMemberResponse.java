/*
 * Parses a member page from JSON text: the owner and each memberList entry go through
 * ClubJoinResponse.fromJson, and memberCount and hasNext are read directly.
 */
package com.gartalix.gona.net.data.club;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page of a club's members with its owner. */
public class ClubMemberResponse implements Serializable {

	private static final long serialVersionUID = 8546613058023498327L;

	public ClubJoinResponse owner;
	public int memberCount;
	public boolean hasNext;
	public List<ClubJoinResponse> memberList;

	public static ClubMemberResponse fromJson(String jsonString) throws JSONException {
		// Null or empty text and an empty object give null; malformed text throws JSONException.
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		ClubMemberResponse out = new ClubMemberResponse();
		out.owner = ClubJoinResponse.fromJson(json.optJSONObject("owner"));
		// Missing values give memberCount 0 and hasNext false.
		out.memberCount = json.optInt("memberCount");
		out.hasNext = json.optBoolean("hasNext");
		JSONArray array = json.optJSONArray("memberList");
		// memberList stays null without the array; empty or non-object entries are skipped.
		if (null != array) {
			out.memberList = new ArrayList<ClubJoinResponse>(array.length());
			for (int i = 0; i < array.length(); i++) {
				ClubJoinResponse item = ClubJoinResponse.fromJson(array.optJSONObject(i));
				if (null != item)
					out.memberList.add(item);
			}
		}
		return out;
	}
}
