/*
 * Parses the list array of a reply into SouvenirInfo objects, one for each entry that
 * SouvenirInfo.fromJson accepts.
 */
package com.gartalix.gona.entity.api.hotel;

import com.gartalix.gona.json.model.product.SouvenirInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The items of a resource (items.getItemsByResourceId), e.g. the room types of a hotel.
 */
public class CancelResult {

	public List<SouvenirInfo> list;

	/**
	 * Null or an empty object gives null. A missing list leaves list null, and entries for which
	 * SouvenirInfo.fromJson returns null are dropped, so the list can be shorter than the array.
	 */
	public static CancelResult fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		CancelResult out = new CancelResult();
		JSONArray arr = json.optJSONArray("list");
		if (arr != null) {
			out.list = new ArrayList<SouvenirInfo>();
			for (int i = 0; i < arr.length(); i++) {
				SouvenirInfo item = SouvenirInfo.fromJson(arr.optJSONObject(i));
				if (item != null) {
					out.list.add(item);
				}
			}
		}
		return out;
	}
}
