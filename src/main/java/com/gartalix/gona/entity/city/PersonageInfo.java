/*
 * Assembles a personage page from one JSON object by handing nested parts to other parsers.
 * AppSettings.fromJson builds the profile, ClubListInfo.fromJson the clubs, and readSummaries
 * passes the abilities and items arrays through ItemSummary.fromJsonObject. The flags and texts
 * are copied as strings.
 */
package com.gartalix.gona.entity.city;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A personage (guide) page: profile, abilities, service text, verification flags ("1" = verified)
 * and clubs.
 */
public class PersonageInfo implements Serializable {

	private static final long serialVersionUID = -6151342738806945271L;

	public AppSettings settings;
	public List<ItemSummary> abilities;
	public List<ItemSummary> items;
	public String bgImageUrl;
	public String serviceContent;
	public String abilityFlag;
	public String idVerified;
	public String telVerified;
	public String professionVerified;
	public ClubListInfo clubList;

	/**
	 * Null or an empty object gives null.
	 */
	public static PersonageInfo fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		PersonageInfo out = new PersonageInfo();
		// settings and clubList are null when their key is missing or holds an empty object, since
		// both parsers return null in those cases.
		out.settings = AppSettings.fromJson(json.optJSONObject("settings"));
		out.abilities = readSummaries(json.optJSONArray("abilities"));
		out.items = readSummaries(json.optJSONArray("items"));
		out.bgImageUrl = json.optString("bgImageUrl", null);
		out.serviceContent = json.optString("serviceContent", null);
		out.abilityFlag = json.optString("abilityFlag", null);
		out.idVerified = json.optString("idVerified", null);
		out.telVerified = json.optString("telVerified", null);
		out.professionVerified = json.optString("professionVerified", null);
		out.clubList = ClubListInfo.fromJson(json.optJSONObject("clubList"));
		return out;
	}

	/**
	 * Returns null for an absent array. Entries for which ItemSummary.fromJsonObject returns null
	 * are dropped, and a JSONException it throws escapes from fromJson and ends the whole parse.
	 */
	private static List<ItemSummary> readSummaries(JSONArray arr) throws JSONException {
		if (arr == null) {
			return null;
		}
		List<ItemSummary> list = new ArrayList<ItemSummary>();
		for (int i = 0; i < arr.length(); i++) {
			ItemSummary item = ItemSummary.fromJsonObject(arr.optJSONObject(i));
			if (item != null) {
				list.add(item);
			}
		}
		return list;
	}
}
