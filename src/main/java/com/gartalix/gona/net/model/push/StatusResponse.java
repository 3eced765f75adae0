package com.gartalix.gona.net.model.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the push record call; no caller reads a field of it.
 */
public class StatusResponse {

	public static StatusResponse fromJsonString(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty() || new JSONObject(jsonString).length() == 0)
			return null;
		return new StatusResponse();
	}
}
