/*
 * Builds VipRecord entries (icon, message, time) from a JSON array; a null array gives null, and
 * entries that are not JSON objects are skipped.
 */
package com.gartalix.gona.net.model.vip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipRecord {

	public String icon;
	public String message;
	public long time;

	public static List<VipRecord> fromJsonArray(JSONArray array) {
		if (null == array)
			return null;
		List<VipRecord> list = new ArrayList<VipRecord>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (null == json)
				continue;
			VipRecord out = new VipRecord();
			// Absent strings stay null; an absent time reads as 0.
			out.icon = json.optString("icon", null);
			out.message = json.optString("message", null);
			out.time = json.optLong("time");
			list.add(out);
		}
		return list;
	}
}
