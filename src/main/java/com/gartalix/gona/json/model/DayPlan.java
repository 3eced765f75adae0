package com.gartalix.gona.json.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One stop of a travel day (BREAKFAST, LUNCH, DINNER, HOTEL or SCENIC) with its spots and the
 * merchants shown for it.
 */
public class DayPlan implements Serializable {

	private static final long serialVersionUID = -224918550640371836L;

	public String type;
	public List<Spot> spots;
	public List<Merchant> merchants;

	public static DayPlan fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		DayPlan out = new DayPlan();
		out.type = json.optString("type", null);
		JSONArray arr = json.optJSONArray("spots");
		if (arr != null) {
			out.spots = new ArrayList<Spot>();
			for (int i = 0; i < arr.length(); i++) {
				Spot spot = Spot.fromJson(arr.optJSONObject(i));
				if (spot != null) {
					out.spots.add(spot);
				}
			}
		}
		out.merchants = TravelNote.readMerchants(json.optJSONArray("merchants"));
		return out;
	}
}
