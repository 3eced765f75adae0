/*
 * Converts a delivery address between JSON and fields. Parsing reads each key with a default of 0
 * for the ids and null for the strings. toJson writes both ids every time and each string only
 * when it is set. So fromJson(toJson()) gives back the same field values.
 */
package com.gartalix.gona.region;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's delivery address. defaultFlag holds the text that marks the default address.
 */
public class AddressInfo implements Serializable {

	/**
	 * Changing this value makes previously serialized AddressInfo objects fail to deserialize.
	 */
	private static final long serialVersionUID = 2637420985519074135L;

	public long id;
	public long userId;
	public String receiverName;
	public String phone;
	public String postCode;
	public String provinceCode;
	public String provinceName;
	public String cityCode;
	public String cityName;
	public String districtCode;
	public String districtName;
	public String detailAddress;
	public String defaultFlag;

	/**
	 * Null or empty text gives null; malformed text throws.
	 */
	public static AddressInfo fromJsonString(String jsonString) throws JSONException {
		// The text of an empty object, "{}", also gives null through fromJson.
		return jsonString == null || jsonString.isEmpty() ? null : fromJson(new JSONObject(jsonString));
	}

	/**
	 * Null or an empty object gives null.
	 */
	public static AddressInfo fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		AddressInfo out = new AddressInfo();
		// Missing or non-numeric ids read as 0 and missing strings as null, so a partial object
		// still yields an instance rather than failing.
		out.id = json.optLong("id");
		out.userId = json.optLong("userId");
		out.receiverName = json.optString("receiverName", null);
		out.phone = json.optString("phone", null);
		out.postCode = json.optString("postCode", null);
		out.provinceCode = json.optString("provinceCode", null);
		out.provinceName = json.optString("provinceName", null);
		out.cityCode = json.optString("cityCode", null);
		out.cityName = json.optString("cityName", null);
		out.districtCode = json.optString("districtCode", null);
		out.districtName = json.optString("districtName", null);
		out.detailAddress = json.optString("detailAddress", null);
		out.defaultFlag = json.optString("defaultFlag", null);
		return out;
	}

	/**
	 * Ids are always written; null strings are left out.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// An unset id is written as 0, which fromJson reads back exactly as it would a missing id.
		json.put("id", id);
		json.put("userId", userId);
		json.putOpt("receiverName", receiverName);
		json.putOpt("phone", phone);
		json.putOpt("postCode", postCode);
		json.putOpt("provinceCode", provinceCode);
		json.putOpt("provinceName", provinceName);
		json.putOpt("cityCode", cityCode);
		json.putOpt("cityName", cityName);
		json.putOpt("districtCode", districtCode);
		json.putOpt("districtName", districtName);
		json.putOpt("detailAddress", detailAddress);
		json.putOpt("defaultFlag", defaultFlag);
		return json;
	}
}
