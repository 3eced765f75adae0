package com.gartalix.gona.net.model.member;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the privilege page call; no caller reads a field of it.
 */
public class ProfileResponse {

	public static ProfileResponse fromJsonString(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty() || new JSONObject(jsonString).length() == 0)
			return null;
		return new ProfileResponse();
	}
}
