package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of an order: the SKU (skuId, or id in the souvenir form) with its unit price and how
 * many are bought. Order forms set count or quantity; order replies carry count, quantity,
 * buyCount or buyAmount depending on the order type.
 */
public class OrderLine implements Serializable {

	private static final long serialVersionUID = -5532908148817160395L;

	public long id;
	public long skuId;
	public long price;
	public int count;
	public int quantity;
	public int buyCount;
	public int buyAmount;

	/**
	 * Null or an empty object gives null.
	 */
	public static OrderLine fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		OrderLine out = new OrderLine();
		out.id = json.optLong("id");
		out.skuId = json.optLong("skuId");
		out.price = json.optLong("price");
		out.count = json.optInt("count");
		out.quantity = json.optInt("quantity");
		out.buyCount = json.optInt("buyCount");
		out.buyAmount = json.optInt("buyAmount");
		return out;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("skuId", skuId);
		json.put("price", price);
		json.put("count", count);
		json.put("quantity", quantity);
		json.put("buyCount", buyCount);
		json.put("buyAmount", buyAmount);
		return json;
	}
}
