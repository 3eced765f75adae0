package com.gartalix.gona.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A home banner: type (ACTIVITY, H5, CLUB, GIFT, HOTEL, lines, SCENIC, TRAVEL) decides what id or
 * linkUrl opens.
 */
public class BannerInfo implements Serializable {

	private static final long serialVersionUID = 5281943372651827404L;

	public long id;
	public String type;
	public String subType;
	public String linkUrl;
	public String imageUrl;

	public static BannerInfo fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		BannerInfo out = new BannerInfo();
		out.id = json.optLong("id");
		out.type = json.optString("type", null);
		out.subType = json.optString("subType", null);
		out.linkUrl = json.optString("linkUrl", null);
		out.imageUrl = json.optString("imageUrl", null);
		return out;
	}
}
