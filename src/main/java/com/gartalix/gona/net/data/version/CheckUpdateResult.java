/*
 * Parses the version-check reply string into a forceUpdate flag and four optional texts: version,
 * message, description and downloadUrl.
 */
package com.gartalix.gona.net.data.version;

import org.json.JSONException;
import org.json.JSONObject;

/** The newest app version offered for download. */
public class CheckUpdateResult {

	public boolean forceUpdate;
	public String version;
	public String message;
	public String description;
	public String downloadUrl;

	public static CheckUpdateResult fromJsonString(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		CheckUpdateResult out = new CheckUpdateResult();
		// A missing forceUpdate reads as false.
		out.forceUpdate = json.optBoolean("forceUpdate");
		// Each text stays null when its key is missing or JSON null, so downloadUrl can be null
		// even when forceUpdate is true.
		if (!json.isNull("version"))
			out.version = json.optString("version", null);
		if (!json.isNull("message"))
			out.message = json.optString("message", null);
		if (!json.isNull("description"))
			out.description = json.optString("description", null);
		if (!json.isNull("downloadUrl"))
			out.downloadUrl = json.optString("downloadUrl", null);
		return out;
	}
}
