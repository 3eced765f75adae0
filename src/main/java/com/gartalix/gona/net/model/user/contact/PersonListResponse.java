/*
 * Parses the contact list reply string, handing its list array to ContactInfo.fromJsonArray; list
 * is null when that array is missing.
 */
package com.gartalix.gona.net.model.user.contact;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonListResponse {

	public List<ContactInfo> list;

	public static PersonListResponse fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		// Non-object text throws JSONException.
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		PersonListResponse out = new PersonListResponse();
		out.list = ContactInfo.fromJsonArray(json.optJSONArray("list"));
		return out;
	}
}
