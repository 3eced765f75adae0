package com.gartalix.gona.json.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the user's orders.
 */
public class OrderListResponse implements Serializable {

	private static final long serialVersionUID = -3873702941165208461L;

	public List<OrderBody> orders;

	/**
	 * Null or an empty object gives null; without "orders" the list stays null.
	 */
	public static OrderListResponse fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		OrderListResponse out = new OrderListResponse();
		JSONArray arr = json.optJSONArray("orders");
		if (arr != null) {
			out.orders = new ArrayList<OrderBody>();
			for (int i = 0; i < arr.length(); i++) {
				OrderBody o = OrderBody.fromJson(arr.optJSONObject(i));
				if (o != null) {
					out.orders.add(o);
				}
			}
		}
		return out;
	}
}
