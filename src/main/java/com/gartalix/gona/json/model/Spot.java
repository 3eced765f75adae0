package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A place in a day plan (a restaurant, hotel or scenic spot); an id of 0 or less is not linked.
 */
public class Spot implements Serializable {

	private static final long serialVersionUID = 4055172183397603251L;

	public long id;
	public String name;
	public String type;

	public static Spot fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		Spot out = new Spot();
		out.id = json.optLong("id");
		out.name = json.optString("name", null);
		out.type = json.optString("type", null);
		return out;
	}
}
