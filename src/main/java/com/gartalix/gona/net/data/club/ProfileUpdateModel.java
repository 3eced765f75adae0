package com.gartalix.gona.net.data.club;

import org.json.JSONObject;

public class ProfileUpdateModel {

	public JSONObject toJson() {
		return new JSONObject();
	}
}
