package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The signed order string that the Alipay client is started with.
 */
public class AlipayOrderInfo implements Serializable {

	private static final long serialVersionUID = 1279466039712855830L;

	public String orderInfo;

	/**
	 * Null or an empty object gives null.
	 */
	public static AlipayOrderInfo fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		AlipayOrderInfo out = new AlipayOrderInfo();
		out.orderInfo = json.optString("orderInfo", null);
		return out;
	}
}
