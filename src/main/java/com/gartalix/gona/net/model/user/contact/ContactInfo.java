/*
 * Converts a contact between reply JSON and a request body. fromJson(String) parses the text and
 * delegates to fromJson(JSONObject), and fromJsonArray applies that to each element for
 * PersonListResponse. toJson writes the fields back, and checked is handled in neither direction.
 */
package com.gartalix.gona.net.model.user.contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A frequent contact or traveller of the user. checked is the selection mark of the visitor list
 * and is not sent.
 */
public class ContactInfo implements Serializable {

	private static final long serialVersionUID = 3395063817350184208L;

	public long id;
	public long userId;
	public String name;
	public String phone;
	public String idTypeCode;
	public String idNumber;
	public boolean checked;

	public static ContactInfo fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ContactInfo out = new ContactInfo();
		// Missing ids read as 0.
		out.id = json.optLong("id");
		out.userId = json.optLong("userId");
		// Texts stay null when missing or JSON null.
		if (!json.isNull("name"))
			out.name = json.optString("name", null);
		if (!json.isNull("phone"))
			out.phone = json.optString("phone", null);
		if (!json.isNull("idTypeCode"))
			out.idTypeCode = json.optString("idTypeCode", null);
		if (!json.isNull("idNumber"))
			out.idNumber = json.optString("idNumber", null);
		return out;
	}

	public static ContactInfo fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		// Non-object text throws JSONException.
		return fromJson(new JSONObject(jsonString));
	}

	/**
	 * A null array gives null; elements that are not non-empty objects are skipped, so
	 * [{"id":2},{},"x"] gives one contact.
	 */
	static List<ContactInfo> fromJsonArray(JSONArray array) {
		if (null == array)
			return null;
		List<ContactInfo> list = new ArrayList<ContactInfo>();
		for (int i = 0; i < array.length(); i++) {
			ContactInfo item = fromJson(array.optJSONObject(i));
			if (null != item)
				list.add(item);
		}
		return list;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// id and userId are always written, as 0 when unset, while each string is written only
		// when non-null.
		json.put("id", id);
		json.put("userId", userId);
		if (null != name)
			json.put("name", name);
		if (null != phone)
			json.put("phone", phone);
		if (null != idTypeCode)
			json.put("idTypeCode", idTypeCode);
		if (null != idNumber)
			json.put("idNumber", idNumber);
		return json;
	}
}
