/*
 * Parses a clubs array through CategoryItem.fromJson, together with two counters read from the
 * same object.
 */
package com.gartalix.gona.entity.city;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A personage's clubs and the two title counts shown beside them.
 */
public class ClubListInfo implements Serializable {

	private static final long serialVersionUID = 1840296730125683391L;

	public List<CategoryItem> clubs;
	public int titleSevenCount;
	public int titleNineCount;

	public static ClubListInfo fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		ClubListInfo out = new ClubListInfo();
		// clubs stays null when absent. Entries that CategoryItem.fromJson rejects are skipped, so
		// [{"id":3},{},5] yields one club. Missing counters read as 0.
		JSONArray arr = json.optJSONArray("clubs");
		if (arr != null) {
			out.clubs = new ArrayList<CategoryItem>();
			for (int i = 0; i < arr.length(); i++) {
				CategoryItem item = CategoryItem.fromJson(arr.optJSONObject(i));
				if (item != null) {
					out.clubs.add(item);
				}
			}
		}
		out.titleSevenCount = json.optInt("titleSevenCount");
		out.titleNineCount = json.optInt("titleNineCount");
		return out;
	}
}
