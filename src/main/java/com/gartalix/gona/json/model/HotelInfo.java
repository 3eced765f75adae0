package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to creating an order. The created order comes back under value, data, detail,
 * orderDetail or orderDetails, depending on the order type.
 */
public class HotelInfo implements Serializable {

	private static final long serialVersionUID = -2994860116725139582L;

	public boolean success;
	public OrderBody value;
	public OrderBody data;
	public OrderBody detail;
	public OrderBody orderDetail;
	public OrderBody orderDetails;

	/**
	 * Null or an empty object gives null.
	 */
	public static HotelInfo fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		HotelInfo out = new HotelInfo();
		out.success = json.optBoolean("success");
		out.value = OrderBody.fromJson(json.optJSONObject("value"));
		out.data = OrderBody.fromJson(json.optJSONObject("data"));
		out.detail = OrderBody.fromJson(json.optJSONObject("detail"));
		out.orderDetail = OrderBody.fromJson(json.optJSONObject("orderDetail"));
		out.orderDetails = OrderBody.fromJson(json.optJSONObject("orderDetails"));
		return out;
	}
}
