/*
 * Maps one refund reason, an id with optional text and type, between JSON and fields; fromJson and
 * toJson use the same key names, so output parses back to an equal object.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundReason implements Serializable {
	private static final long serialVersionUID = 5874528014662699405L;

	public long reasonId;

	public String reasonText;

	public String reasonType;

	public RefundReason() {

	}

	public static RefundReason fromJson(JSONObject json) throws JSONException {
		RefundReason out = null;
		
		// Null, JSON null or {} gives null; otherwise a missing reasonId reads as 0.
		if (null != json && json != JSONObject.NULL && json.length() > 0) {
			out = new RefundReason();

			out.reasonId = json.optLong("reasonId");

			// Absent or JSON-null text stays null, and toJson then omits the key, so absence
			// survives a round trip.
			if (!json.isNull("reasonText"))
				out.reasonText = json.optString("reasonText", null);

			if (!json.isNull("reasonType"))
				out.reasonType = json.optString("reasonType", null);
		}

		return out;
	}

	public static RefundReason fromJson(String jsonString) throws JSONException {
		if (null != jsonString && !jsonString.isEmpty()) {
			JSONObject json = new JSONObject(jsonString);
			return fromJson(json);
		}

		return null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("reasonId", reasonId);

		if (null != reasonText)
			json.put("reasonText", reasonText);

		if (null != reasonType)
			json.put("reasonType", reasonType);

		return json;
	}
}
