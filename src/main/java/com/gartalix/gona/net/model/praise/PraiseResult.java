/*
 * Parses a praise reply string into its status text, which is null when missing or JSON null.
 */
package com.gartalix.gona.net.model.praise;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseResult implements Serializable {

	private static final long serialVersionUID = -2871461283630194207L;

	public String status;

	public static PraiseResult fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		// Non-object text throws JSONException; an empty object gives null rather than a result
		// with a null status.
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		PraiseResult out = new PraiseResult();
		if (!json.isNull("status"))
			out.status = json.optString("status", null);
		return out;
	}
}
