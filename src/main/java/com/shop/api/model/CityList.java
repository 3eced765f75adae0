/*
 * Converts a city list between JSON and a list of CityInfo entries stored under the "cityInfoList"
 * key. The String parser hands off to the JSONObject parser, which passes each element to
 * CityInfo.fromJson; toJson reverses this, and getJson returns its text.
 */
package com.shop.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表数据
 */
public class CityList {

	public List<CityInfo> cityInfos;	// 城市信息列表

	public static CityList fromJson(String jsonString) throws JSONException {
		if (jsonString == null || jsonString.isEmpty()) {
			return null;
		}
		return fromJson(new JSONObject(jsonString));
	}

	public static CityList fromJson(JSONObject json) throws JSONException {
		// An empty object such as {} yields null rather than an empty CityList.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		CityList value = new CityList();
		JSONArray list = json.optJSONArray("cityInfoList");
		if (list != null) {
			int length = list.length();
			value.cityInfos = new ArrayList<CityInfo>(length);
			for (int i = 0; i < length; ++i) {
				JSONObject item = list.optJSONObject(i);
				// Elements that are not objects or are empty are dropped, so [{}, {"x":1}] leaves
				// a single entry.
				if (item == null || item == JSONObject.NULL || item.length() <= 0) {
					continue;
				}
				value.cityInfos.add(CityInfo.fromJson(item));
			}
		}

		return value;
	}

	public String getJson() throws JSONException {
		return toJson().toString();
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		// A null list leaves the key out, so toJson gives {} and that text parses back to null,
		// not to an empty CityList.
		if (cityInfos != null) {
			JSONArray list = new JSONArray();
			for (CityInfo item : cityInfos) {
				if (item == null) {
					continue;
				}
				list.put(item.toJson());
			}
			json.put("cityInfoList", list);
		}

		return json;
	}

}
