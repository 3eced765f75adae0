/*
 * Maps a trip query of type, start city and destination city between JSON and fields with matching
 * keys in both directions. All three are strings that stay null when absent or JSON null and are
 * then omitted by toJson; null, empty text or {} give null from fromJson.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TripQuery implements Serializable {
	private static final long serialVersionUID = -1856505792302659813L;

	public String type;

	public String startCity;

	public String destCity;

	public TripQuery() {

	}

	public static TripQuery fromJson(JSONObject json) throws JSONException {
		TripQuery out = null;
		
		if (null != json && json != JSONObject.NULL && json.length() > 0) {
			out = new TripQuery();

			// The isNull check keeps an explicit JSON null from being turned into text by
			// optString.
			if (!json.isNull("type"))
				out.type = json.optString("type", null);
			if (!json.isNull("startCity"))
				out.startCity = json.optString("startCity", null);
			if (!json.isNull("destCity"))
				out.destCity = json.optString("destCity", null);
		}

		return out;
	}

	public static TripQuery fromJson(String jsonString) throws JSONException {
		if (null != jsonString && !jsonString.isEmpty()) {
			JSONObject json = new JSONObject(jsonString);
			return fromJson(json);
		}

		return null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		if (null != type)
			json.put("type", type);

		if (null != startCity)
			json.put("startCity", startCity);

		if (null != destCity)
			json.put("destCity", destCity);

		return json;
	}
}
