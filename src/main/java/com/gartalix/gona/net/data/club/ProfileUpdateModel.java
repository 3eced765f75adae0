package com.gartalix.gona.net.data.club;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A live post to publish, written under the keys of the subject it is sent as. */
public class ProfileUpdateModel {

	public String content;
	public List<String> images;
	public List<String> tags;
	public String address;
	public double latitude;
	public double longitude;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		if (null != content)
			json.put("textContent", content);
		if (null != images)
			json.put("picList", new JSONArray(images));
		if (null != tags)
			json.put("tagList", new JSONArray(tags));
		if (null != address)
			json.put("poiInfo", new JSONObject().put("detail", address).put("longitude", longitude).put("latitude", latitude));
		return json;
	}
}
