package com.gartalix.gona.json.model;

import com.gartalix.gona.net.model.order.ReceiverInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details of one order. Hotel, scenic and travel orders fill detail; activity and gift orders
 * fill orderInfo; a gift order adds the receiver, a travel order the departure in orderLine.
 */
public class OrderDetailsResponse implements Serializable {

	private static final long serialVersionUID = 6620931087512273749L;

	public OrderBody detail;
	public OrderBody orderInfo;
	public BaseOrder orderLine;
	public ReceiverInfo receiver;

	/**
	 * Null or an empty object gives null.
	 */
	public static OrderDetailsResponse fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		OrderDetailsResponse out = new OrderDetailsResponse();
		out.detail = OrderBody.fromJson(json.optJSONObject("detail"));
		out.orderInfo = OrderBody.fromJson(json.optJSONObject("orderInfo"));
		out.orderLine = BaseOrder.fromJson(json.optJSONObject("orderLine"));
		out.receiver = ReceiverInfo.fromJson(json.optJSONObject("receiver"));
		return out;
	}
}
