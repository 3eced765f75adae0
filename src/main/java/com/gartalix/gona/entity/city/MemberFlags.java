/*
 * Holds three membership flags and converts them to and from JSON keys that differ from the field
 * names, so renaming a key means changing both fromJsonObject and toJson.
 */
package com.gartalix.gona.entity.city;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberFlags
{
	public boolean memberVip;
	public boolean travelKa;
	public boolean clubMasterUser;

	public static MemberFlags fromJsonString(String json) throws JSONException
	{
		if (json == null || json.isEmpty())
		{
			return null;
		}
		JSONObject object = new JSONObject(json);
		return fromJsonObject(object);
	}

	public static MemberFlags fromJsonObject(JSONObject object) throws JSONException
	{
		if (object == null || object == JSONObject.NULL || object.length() <= 0)
		{
			return null;
		}

		MemberFlags m = new MemberFlags();
		// A missing or non-boolean value reads as false.
		m.memberVip = object.optBoolean("isMemberVip");
		m.travelKa = object.optBoolean("isTravelKa");
		m.clubMasterUser = object.optBoolean("isCLUB_MASTER_USER");
		return m;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject object = new JSONObject();
		// Writing all three keys keeps the output non-empty, so it never reparses to null.
		object.put("isMemberVip", memberVip);
		object.put("isTravelKa", travelKa);
		object.put("isCLUB_MASTER_USER", clubMasterUser);
		return object;
	}
}
