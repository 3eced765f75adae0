/*
 * Maps the user profile between org.json objects and public fields. fromJson(String) parses the
 * text and delegates to fromJson(JSONObject), which reads every field with opt defaults, and
 * toJson writes the fields back. userId carries the xUtils @Id annotation, which makes it the
 * table's id column.
 */
package com.gartalix.gona.entity.city;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile, kept as one database row per user and sent back on edits.
 * sex and gender are codes ("2" or "3"); provinceId/cityId and provinceCode/cityCode are numbers.
 */
public class AppSettings implements Serializable {

	private static final long serialVersionUID = 4719285013528736261L;

	@Id
	public long userId;
	public String userName;
	public String nickName;
	public String name;
	public String sign;
	public String sex;
	public String gender;
	public long birthday;
	public String avatarUrl;
	public String iconUrl;
	public String userIcon;
	public int userSource;
	public int userType;
	public int provinceId;
	public int cityId;
	public int provinceCode;
	public int cityCode;
	public String provinceName;
	public String cityName;
	public String newsTitle;
	public String newsContent;
	/**
	 * The three news fields are plain text copied as given; newsTime is not parsed as a date.
	 */
	public String newsTime;

	/**
	 * Null or empty text gives null; malformed text throws.
	 */
	public static AppSettings fromJson(String jsonString) throws JSONException {
		return jsonString == null || jsonString.isEmpty() ? null : fromJson(new JSONObject(jsonString));
	}

	/**
	 * Null or an empty object gives null. Missing numbers read as 0 and missing strings as null.
	 */
	public static AppSettings fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		AppSettings out = new AppSettings();
		// A profile without userId reads as 0 here and toJson then writes "userId":0, so a round
		// trip turns absent numbers into explicit zeros while absent strings stay absent.
		out.userId = json.optLong("userId");
		out.userName = json.optString("userName", null);
		out.nickName = json.optString("nickName", null);
		out.name = json.optString("name", null);
		out.sign = json.optString("sign", null);
		// sex and gender are kept as the given text and are not checked against the codes.
		out.sex = json.optString("sex", null);
		out.gender = json.optString("gender", null);
		out.birthday = json.optLong("birthday");
		out.avatarUrl = json.optString("avatarUrl", null);
		out.iconUrl = json.optString("iconUrl", null);
		out.userIcon = json.optString("userIcon", null);
		out.userSource = json.optInt("userSource");
		out.userType = json.optInt("userType");
		out.provinceId = json.optInt("provinceId");
		out.cityId = json.optInt("cityId");
		out.provinceCode = json.optInt("provinceCode");
		out.cityCode = json.optInt("cityCode");
		out.provinceName = json.optString("provinceName", null);
		out.cityName = json.optString("cityName", null);
		out.newsTitle = json.optString("newsTitle", null);
		out.newsContent = json.optString("newsContent", null);
		out.newsTime = json.optString("newsTime", null);
		return out;
	}

	/**
	 * Numbers are always written; null strings are left out.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("userId", userId);
		// Example: with only userId 7 and nickName "a" set, the output holds those two keys plus
		// zeros for birthday, userSource, userType and the four location numbers, nine keys in
		// all.
		json.putOpt("userName", userName);
		json.putOpt("nickName", nickName);
		json.putOpt("name", name);
		json.putOpt("sign", sign);
		json.putOpt("sex", sex);
		json.putOpt("gender", gender);
		json.put("birthday", birthday);
		json.putOpt("avatarUrl", avatarUrl);
		json.putOpt("iconUrl", iconUrl);
		json.putOpt("userIcon", userIcon);
		json.put("userSource", userSource);
		json.put("userType", userType);
		json.put("provinceId", provinceId);
		json.put("cityId", cityId);
		json.put("provinceCode", provinceCode);
		json.put("cityCode", cityCode);
		json.putOpt("provinceName", provinceName);
		json.putOpt("cityName", cityName);
		json.putOpt("newsTitle", newsTitle);
		json.putOpt("newsContent", newsContent);
		json.putOpt("newsTime", newsTime);
		return json;
	}
}
