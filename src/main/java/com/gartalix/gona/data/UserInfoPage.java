/*
 * Parses a page of praising users from reply text, each user read by UserInfo.fromJson.
 */
package com.gartalix.gona.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the users who praised a post, with the total count.
 */
public class UserInfoPage {

	public List<UserInfo> userList;
	public int count;

	/**
	 * Null or empty text, or an empty object, gives null; malformed text throws JSONException.
	 */
	public static UserInfoPage fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		UserInfoPage out = new UserInfoPage();
		out.count = json.optInt("count");
		// Elements that are not objects, or are empty objects, make UserInfo.fromJson return null
		// and are dropped.
		JSONArray array = json.optJSONArray("userList");
		if (null != array) {
			out.userList = new ArrayList<UserInfo>();
			for (int i = 0; i < array.length(); i++) {
				UserInfo user = UserInfo.fromJson(array.optJSONObject(i));
				if (null != user)
					out.userList.add(user);
			}
		}
		return out;
	}
}
