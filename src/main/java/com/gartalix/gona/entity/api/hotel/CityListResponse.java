package com.gartalix.gona.entity.api.hotel;

import com.gartalix.gona.data.model.hotel.AreaItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cities hotels can be searched in: the reply of items.getHotelFilter, whose entries come
 * under cityInfoList.
 */
public class CityListResponse {

	public List<AreaItem> list;

	public static CityListResponse fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		CityListResponse out = new CityListResponse();
		JSONArray arr = json.optJSONArray("cityInfoList");
		if (arr != null) {
			out.list = new ArrayList<AreaItem>();
			for (int i = 0; i < arr.length(); i++) {
				AreaItem item = AreaItem.fromJson(arr.optJSONObject(i));
				if (item != null) {
					out.list.add(item);
				}
			}
		}
		return out;
	}
}
