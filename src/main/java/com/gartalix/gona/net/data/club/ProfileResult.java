/*
 * Gives a field-less result for any non-empty reply object, and null otherwise.
 */
package com.gartalix.gona.net.data.club;

import org.json.JSONObject;

public class ProfileResult {

	public static ProfileResult fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		return new ProfileResult();
	}
}
