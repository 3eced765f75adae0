/*
 * Represents a user profile (user id, gender, avatar, nickname, region codes and names, age,
 * birthday, signature) and converts it to and from an org.json object with matching keys. Numeric
 * fields default to 0 when missing. String fields stay null when missing or JSON null, and toJson
 * leaves them out when null, so parsing that output restores the same nulls.
 */
package com.gartalix.gona.entity.city;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements Serializable {
    private static final long serialVersionUID = -7287370886153963474L;
	public long userId;
	
	public int gender;
	
	public String avatar;
	public String nickname;
	
	public int provinceCode;
	public int cityCode;
	
	public String province;
	public String city;
	
	public int age;
	public long birthday;
	public String signature;

	public static UserProfile fromJsonString(String json) throws JSONException {
		// Null or empty text returns null; invalid JSON still throws JSONException.
		if (json == null || json.isEmpty()) {
			return null;
		}
		JSONObject object = new JSONObject(json);
		return fromJsonObject(object);
	}

	public static UserProfile fromJsonObject(JSONObject object) throws JSONException {
		// An empty object returns null, but toJson always writes the numeric keys, so its own
		// output reparses to a profile.
		if (object == null || object == JSONObject.NULL || object.length() <= 0) {
			return null;
		}
		UserProfile info = new UserProfile();
		// optLong and optInt also accept numeric strings, so "42" gives 42, and they give 0 for
		// missing or unparsable values.
		info.userId = object.optLong("userId");
		info.birthday = object.optLong("birthday");
		info.gender = object.optInt("gender");
		if (!object.isNull("avatar")) {
			info.avatar = object.optString("avatar", null);
		}
		if (!object.isNull("nickname")) {
			info.nickname = object.optString("nickname", null);
		}
		info.provinceCode = object.optInt("provinceCode");
		info.cityCode = object.optInt("cityCode");
		if (!object.isNull("province")) {
			info.province = object.optString("province", null);
		}
		if (!object.isNull("city")) {
			info.city = object.optString("city", null);
		}
		info.age = object.optInt("age");

		if (!object.isNull("signature")) {
			info.signature = object.optString("signature", null);
		}
		return info;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("userId", userId);
		object.put("gender", gender);
		if (avatar != null) {
			object.put("avatar", avatar);
		}
		if (nickname != null) {
			object.put("nickname", nickname);
		}
		object.put("provinceCode", provinceCode);
		object.put("cityCode", cityCode);
		if (province != null) {
			object.put("province", province);
		}
		if (city != null) {
			object.put("city", city);
		}
		object.put("age", age);
		object.put("birthday", birthday);
		if (signature != null) {
			object.put("signature", signature);
		}
		return object;
	}
}
