package com.gartalix.gona.json.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day of a travel route: its number, the transport of the day, a brief, the day plans and the
 * merchants recommended for the day. expanded is the row's open state on screen.
 */
public class TravelNote implements Serializable {

	private static final long serialVersionUID = 1634978022750196482L;

	public int dayNumber;
	public TripQuery trip;
	public String brief;
	public List<DayPlan> days;
	public List<Merchant> merchants;
	public boolean expanded;

	public static TravelNote fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		TravelNote out = new TravelNote();
		out.dayNumber = json.optInt("dayNumber");
		out.trip = TripQuery.fromJson(json.optJSONObject("trip"));
		out.brief = json.optString("brief", null);
		JSONArray arr = json.optJSONArray("days");
		if (arr != null) {
			out.days = new ArrayList<DayPlan>();
			for (int i = 0; i < arr.length(); i++) {
				DayPlan day = DayPlan.fromJson(arr.optJSONObject(i));
				if (day != null) {
					out.days.add(day);
				}
			}
		}
		out.merchants = readMerchants(json.optJSONArray("merchants"));
		return out;
	}

	/**
	 * Null stays null; null and empty entries are skipped.
	 */
	public static List<TravelNote> fromJsonArray(JSONArray arr) throws JSONException {
		if (arr == null) {
			return null;
		}
		List<TravelNote> list = new ArrayList<TravelNote>();
		for (int i = 0; i < arr.length(); i++) {
			TravelNote note = fromJson(arr.optJSONObject(i));
			if (note != null) {
				list.add(note);
			}
		}
		return list;
	}

	static List<Merchant> readMerchants(JSONArray arr) {
		if (arr == null) {
			return null;
		}
		List<Merchant> list = new ArrayList<Merchant>();
		for (int i = 0; i < arr.length(); i++) {
			Merchant merchant = Merchant.fromJson(arr.optJSONObject(i));
			if (merchant != null) {
				list.add(merchant);
			}
		}
		return list;
	}
}
