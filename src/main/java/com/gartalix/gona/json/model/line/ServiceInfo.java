package com.gartalix.gona.json.model.line;

import org.json.JSONObject;

/**
 * The service provider of a package, with its contact details; targetId opens its personage page.
 */
public class ServiceInfo {

	public long id;
	public long targetId;
	public String title;
	public String imageUrl;
	public String phone;
	public String address;

	public static ServiceInfo fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		ServiceInfo out = new ServiceInfo();
		out.id = json.optLong("id");
		out.targetId = json.optLong("targetId");
		out.title = json.optString("title", null);
		out.imageUrl = json.optString("imageUrl", null);
		out.phone = json.optString("phone", null);
		out.address = json.optString("address", null);
		return out;
	}
}
