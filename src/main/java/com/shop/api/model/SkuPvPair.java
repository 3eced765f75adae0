/*
 * Holds one SKU property/value pair and maps its fields to the short JSON keys pId, pTxt, pType,
 * vId and vTxt in both directions. Text fields are read only when present and non-null, and
 * written only when non-null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SKU属性值对
 *
 */
public class SkuPvPair {

	public long pairId;		// SKU属性id
	public String pairText;	// SKU属性名
	public String pairType;	// SKU属性类型
	public long valueId;	// SKU属性值id
	public String valueText;// SKU属性值名称

	public static SkuPvPair fromJson(String jsonString) throws JSONException {
		if (jsonString == null || jsonString.isEmpty()) {
			return null;
		}
		return fromJson(new JSONObject(jsonString));
	}

	public static SkuPvPair fromJson(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		SkuPvPair value = new SkuPvPair();
		// A missing id reads as 0, and toJson always writes both ids, so an input without "vId"
		// comes back out with "vId": 0.
		value.pairId = json.optLong("pId");
		if (!json.isNull("pTxt")) {
			value.pairText = json.optString("pTxt", null);
		}
		if (!json.isNull("pType")) {
			value.pairType = json.optString("pType", null);
		}
		value.valueId = json.optLong("vId");
		if (!json.isNull("vTxt")) {
			value.valueText = json.optString("vTxt", null);
		}
		return value;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("pId", this.pairId);
		if (this.pairText != null) {
			json.put("pTxt", this.pairText);
		}
		if (this.pairType != null) {
			json.put("pType", this.pairType);
		}
		json.put("vId", this.valueId);
		if (this.valueText != null) {
			json.put("vTxt", this.valueText);
		}

		return json;
	}

}
