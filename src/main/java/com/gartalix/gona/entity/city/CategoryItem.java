/*
 * Reads one club entry from JSON into its id, name, image URL and type.
 */
package com.gartalix.gona.entity.city;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One club on a personage page; type 1 marks a special club.
 */
public class CategoryItem implements Serializable {

	private static final long serialVersionUID = -2380165627418395514L;

	public int id;
	public String name;
	public String imageUrl;
	public int type;

	/**
	 * Null or an empty object gives null, which ClubListInfo uses to drop bad entries; a missing
	 * id or type reads as 0.
	 */
	public static CategoryItem fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		CategoryItem out = new CategoryItem();
		out.id = json.optInt("id");
		out.name = json.optString("name", null);
		out.imageUrl = json.optString("imageUrl", null);
		out.type = json.optInt("type");
		return out;
	}
}
