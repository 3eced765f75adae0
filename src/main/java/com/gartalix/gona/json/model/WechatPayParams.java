/*
 * Holds WeChat Pay request parameters and converts them to and from JSON. Every field is a string,
 * including the timestamp; fromJson reads each only when present and not JSON null, and toJson
 * writes back only non-null fields under the same keys, so the two round-trip.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayParams implements Serializable {
	private static final long serialVersionUID = 6776089748755225298L;

	/**
	 * 应用id
	 */
	public String appId;

	/**
	 * 商家号/合作伙伴号
	 */
	public String partnerId;

	/**
	 * 预付单id
	 */
	public String prepayId;

	/**
	 * Read from and written to the "packageStr" key.
	 */
	public String packageValue;

	/**
	 * 随机串
	 */
	public String nonceStr;

	/**
	 * 时间戳
	 */
	public String timestamp;

	/**
	 * 签名
	 */
	public String sign;

	public WechatPayParams() {

	}

	public static WechatPayParams fromJson(JSONObject json) throws JSONException {
		WechatPayParams out = null;
		
		if (null != json && json != JSONObject.NULL && json.length() > 0) {
			out = new WechatPayParams();

			// JSON keys are lowercase (appid, partnerid, prepayid, noncestr) while the fields are
			// camelCase, so renaming a field or key needs fromJson and toJson changed together.
			if (!json.isNull("appid"))
				out.appId = json.optString("appid", null);
			if (!json.isNull("partnerid"))
				out.partnerId = json.optString("partnerid", null);
			if (!json.isNull("prepayid"))
				out.prepayId = json.optString("prepayid", null);
			if (!json.isNull("packageStr"))
				out.packageValue = json.optString("packageStr", null);
			if (!json.isNull("noncestr"))
				out.nonceStr = json.optString("noncestr", null);
			// timestamp keeps whatever text optString yields, so a numeric JSON value arrives as
			// its string form.
			if (!json.isNull("timestamp"))
				out.timestamp = json.optString("timestamp", null);
			if (!json.isNull("sign"))
				out.sign = json.optString("sign", null);
		}

		return out;
	}

	public static WechatPayParams fromJson(String jsonString) throws JSONException {
		if (null != jsonString && !jsonString.isEmpty()) {
			JSONObject json = new JSONObject(jsonString);
			return fromJson(json);
		}

		return null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		if (null != appId)
			json.put("appid", appId);

		if (null != partnerId)
			json.put("partnerid", partnerId);

		if (null != prepayId)
			json.put("prepayid", prepayId);

		if (null != packageValue)
			json.put("packageStr", packageValue);

		if (null != nonceStr)
			json.put("noncestr", nonceStr);

		if (null != timestamp)
			json.put("timestamp", timestamp);

		if (null != sign)
			json.put("sign", sign);

		return json;
	}
}
