package com.gartalix.gona.json.model.line;

import org.json.JSONObject;

/**
 * The hotel card at the head of a package: image, label, feature text and phone.
 */
public class HotelHeader {

	public String imageUrl;
	public String label;
	public String featureText;
	public String phone;

	public static HotelHeader fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		HotelHeader out = new HotelHeader();
		out.imageUrl = json.optString("imageUrl", null);
		out.label = json.optString("label", null);
		out.featureText = json.optString("featureText", null);
		out.phone = json.optString("phone", null);
		return out;
	}
}
