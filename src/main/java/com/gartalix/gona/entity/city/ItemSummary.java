/*
 * Maps a summary record (numeric id, name, image string) to and from org.json objects; null
 * strings are left out on output and stay null on input, so a round trip keeps the same keys.
 */
package com.gartalix.gona.entity.city;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摘要对象
 */
public class ItemSummary implements Serializable
{
	private static final long serialVersionUID = 3606484987037401328L;
	public long id;
	public String name;
	public String img;

	public static ItemSummary fromJsonString(String json) throws JSONException
	{
		// Null or empty text yields null; malformed text still throws JSONException.
		if (json == null || json.isEmpty())
		{
			return null;
		}
		JSONObject object = new JSONObject(json);
		return fromJsonObject(object);
	}

	public static ItemSummary fromJsonObject(JSONObject object) throws JSONException
	{
		if (object == null || object == JSONObject.NULL || object.length() <= 0)
		{
			return null;
		}
		ItemSummary s = new ItemSummary();
		s.id = object.optLong("id");
		// isNull is true for both a missing key and an explicit JSON null, so either case leaves
		// name null.
		if (!object.isNull("name"))
		{
			s.name = object.optString("name", null);
		}
		if (!object.isNull("img"))
		{
			s.img = object.optString("img", null);
		}
		return s;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject object = new JSONObject();
		object.put("id", id);
		if (name != null)
		{
			object.put("name", name);
		}
		if (img != null)
		{
			object.put("img", img);
		}
		return object;
	}
}
