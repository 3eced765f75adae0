/*
 * Parses the member centre reply string: the card object becomes a Card, and the privileges and
 * records arrays go through VipPrivilege.fromJsonArray and VipRecord.fromJsonArray.
 */
package com.gartalix.gona.net.model.member;

import com.gartalix.gona.net.model.vip.VipPrivilege;
import com.gartalix.gona.net.model.vip.VipRecord;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member centre: the member's card, the privileges it gives and the member's records.
 */
public class MemberDetailResponse {

	public Card card;
	public List<VipPrivilege> privileges;
	public List<VipRecord> records;

	/**
	 * Created only when the card object exists; a missing vipId or vipType stays null, and a
	 * missing endTime reads as 0.
	 */
	public static class Card {
		public String vipId;
		public String vipType;
		public long endTime;
	}

	public static MemberDetailResponse fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		MemberDetailResponse out = new MemberDetailResponse();
		JSONObject card = json.optJSONObject("card");
		if (null != card) {
			out.card = new Card();
			out.card.vipId = card.optString("vipId", null);
			out.card.vipType = card.optString("vipType", null);
			out.card.endTime = card.optLong("endTime");
		}
		// VipPrivilege.fromJsonArray returns null for a missing array, so privileges may be null.
		out.privileges = VipPrivilege.fromJsonArray(json.optJSONArray("privileges"));
		out.records = VipRecord.fromJsonArray(json.optJSONArray("records"));
		return out;
	}
}
