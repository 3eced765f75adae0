/*
 * Builds one merchant from JSON for travel notes. TravelNote.readMerchants calls it for each array
 * entry and drops the null it returns for a missing or empty entry.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A merchant recommended in a travel note, typed RESTAURANT, HOTEL or SCENIC, with its images.
 */
public class Merchant implements Serializable {

	private static final long serialVersionUID = -5177392803660145269L;

	public long id;
	public String type;
	public String name;
	public String description;
	public List<String> images;

	public static Merchant fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		Merchant out = new Merchant();
		out.id = json.optLong("id");
		out.type = json.optString("type", null);
		out.name = json.optString("name", null);
		out.description = json.optString("description", null);
		// images stays null when the key is absent; each entry is taken with optString, so a
		// missing entry becomes an empty string instead of being skipped.
		JSONArray arr = json.optJSONArray("images");
		if (arr != null) {
			out.images = new ArrayList<String>();
			for (int i = 0; i < arr.length(); i++) {
				out.images.add(arr.optString(i));
			}
		}
		return out;
	}
}
