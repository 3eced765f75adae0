/*
 * Holds one page of user profiles with its page number and a next-page flag, and converts it to
 * and from JSON where the list sits under the travelKaItemPageInfoList key. Each list entry is
 * parsed and written through UserProfile's own fromJsonObject and toJson.
 */
package com.gartalix.gona.entity.city;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfilePage implements Serializable
{
	private static final long serialVersionUID = -7029325107485243797L;

	public int pageNo;
	public boolean hasNext;
	public List<UserProfile> items;

	public static UserProfilePage fromJsonString(String json) throws JSONException
	{
		if (json == null || json.isEmpty())
		{
			return null;
		}
		JSONObject object = new JSONObject(json);
		return fromJsonObject(object);
	}

	public static UserProfilePage fromJsonObject(JSONObject object) throws JSONException
	{
		if (object == null || object == JSONObject.NULL || object.length() <= 0)
		{
			return null;
		}
		UserProfilePage page = new UserProfilePage();
		page.pageNo = object.optInt("pageNo");
		page.hasNext = object.optBoolean("hasNext");
		// optJSONArray returns null for a missing or non-array value, which leaves items null
		// rather than an empty list.
		JSONArray array = object.optJSONArray("travelKaItemPageInfoList");
		if (array != null)
		{
			int size = array.length();
			page.items = new ArrayList<UserProfile>(size);
			for (int i = 0; i < size; i++)
			{
				JSONObject item = array.optJSONObject(i);
				// Empty or non-object entries are skipped because UserProfile.fromJsonObject would
				// return null for them and put null elements in the list.
				if (item == null || item == JSONObject.NULL || item.length() <= 0)
				{
					continue;
				} else
				{
					page.items.add(UserProfile.fromJsonObject(item));
				}
			}
		}
		return page;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject object = new JSONObject();
		object.put("pageNo", pageNo);
		object.put("hasNext", hasNext);
		if (items != null)
		{
			JSONArray array = new JSONArray();
			for (UserProfile cp : items)
			{
				if (cp != null)
				{
					array.put(cp.toJson());
				}
			}
			object.put("travelKaItemPageInfoList", array);
		}
		return object;
	}
}
