/*
 * Returns a result carrying no data when the reply object is non-empty, else null.
 */
package com.gartalix.gona.net.data.discover;

import org.json.JSONObject;

public class DiscoverPageResult {

	public static DiscoverPageResult fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		return new DiscoverPageResult();
	}
}
