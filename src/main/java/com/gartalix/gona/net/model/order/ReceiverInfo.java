/*
 * Copies the six receiver strings out of a reply object, leaving each null when its key is absent.
 */
package com.gartalix.gona.net.model.order;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Who receives a delivered order, and where.
 */
public class ReceiverInfo implements Serializable {

	private static final long serialVersionUID = -7301250872906627164L;

	public String name;
	public String mobile;
	public String province;
	public String city;
	public String district;
	public String address;

	/**
	 * Null or an empty object gives null.
	 */
	public static ReceiverInfo fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		// Any non-empty object yields a result, even one with none of the six keys.
		ReceiverInfo out = new ReceiverInfo();
		// The null fallback applies only to an absent key; a present number or boolean is read as
		// its text form.
		out.name = json.optString("name", null);
		out.mobile = json.optString("mobile", null);
		out.province = json.optString("province", null);
		out.city = json.optString("city", null);
		out.district = json.optString("district", null);
		out.address = json.optString("address", null);
		return out;
	}
}
