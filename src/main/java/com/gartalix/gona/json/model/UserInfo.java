/*
 * Maps a user record, a numeric id plus name, phone number, email and id number, between JSON and
 * fields using identical key names both ways, so toJson output parses back to the same values. The
 * String overload parses text and delegates to the JSONObject overload.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = -969494138979101180L;

	public long userId;
	public String name;
	public String phoneNum;
	public String email;
	public String idNumber;

	public static UserInfo fromJson(JSONObject json) throws JSONException {
		UserInfo out = null;

		// Null, JSON null or {} gives null; otherwise a missing userId reads as 0, and toJson
		// always writes it.
		if (null != json && json != JSONObject.NULL && json.length() > 0) {
			out = new UserInfo();

			out.userId = json.optLong("userId");

			if (!json.isNull("name"))
				out.name = json.optString("name", null);

			if (!json.isNull("phoneNum"))
				out.phoneNum = json.optString("phoneNum", null);

			if (!json.isNull("email"))
				out.email = json.optString("email", null);

			if (!json.isNull("idNumber"))
				out.idNumber = json.optString("idNumber", null);
		}

		return out;
	}

	public static UserInfo fromJson(String jsonString) throws JSONException {
		if (null != jsonString && !jsonString.isEmpty()) {
			JSONObject json = new JSONObject(jsonString);
			return fromJson(json);
		}

		return null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("userId", userId);

		if (null != name)
			json.put("name", name);

		if (null != phoneNum)
			json.put("phoneNum", phoneNum);

		if (null != email)
			json.put("email", email);

		if (null != idNumber)
			json.put("idNumber", idNumber);

		return json;
	}
}
