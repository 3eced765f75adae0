/*
 * Maps one SKU property and its chosen value between JSON and fields, using the short keys pId,
 * pTxt, pType, vId and vTxt in both directions so fromJson and toJson round-trip. Text fields that
 * are missing or JSON null stay null and are left out again on output, and missing ids read as 0.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SKU 的一组属性-属性值
 */
public class PropertyValue implements Serializable {
	public long propertyId; // 属性id

	public String propertyText; // 属性文本

	public String propertyType; // 属性类型

	public long valueId; // 属性值id

	public String valueText; // 属性值文本

	public PropertyValue() {

	}

	public static PropertyValue fromJson(JSONObject json) throws JSONException {
		PropertyValue out = null;
		
		if (null != json && json != JSONObject.NULL && json.length() > 0) {
			out = new PropertyValue();

			out.propertyId = json.optLong("pId");

			// Checking isNull first keeps an explicit JSON null from reaching optString, so the
			// field stays null instead of taking some string form.
			if (!json.isNull("pTxt"))
				out.propertyText = json.optString("pTxt", null);

			if (!json.isNull("pType"))
				out.propertyType = json.optString("pType", null);

			out.valueId = json.optLong("vId");

			if (!json.isNull("vTxt"))
				out.valueText = json.optString("vTxt", null);
		}

		return out;
	}

	public static PropertyValue fromJson(String jsonString) throws JSONException {
		if (null != jsonString && !jsonString.isEmpty()) {
			JSONObject json = new JSONObject(jsonString);
			return fromJson(json);
		}

		return null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("pId", propertyId);

		if (null != propertyText)
			json.put("pTxt", propertyText);

		if (null != propertyType)
			json.put("pType", propertyType);

		json.put("vId", valueId);

		if (null != valueText)
			json.put("vTxt", valueText);

		return json;
	}
}
