package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One bought item of an order. Depending on the order type the bought number is in
 * orderLine.count, itemDetail.buyCount, itemInfo.quantity or subOrder.buyAmount, and the hotel
 * reply names the title and price itemTitle and itemPrice.
 */
public class OrderItem implements Serializable {

	private static final long serialVersionUID = 7713592301458730652L;

	public String title;
	public String itemTitle;
	public String message;
	public String sku;
	public String imageUrl;
	public long price;
	public long itemPrice;
	public OrderLine orderLine;
	public OrderLine itemDetail;
	public OrderLine itemInfo;
	public OrderLine subOrder;

	/**
	 * Null or an empty object gives null.
	 */
	public static OrderItem fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		OrderItem out = new OrderItem();
		out.title = json.optString("title", null);
		out.itemTitle = json.optString("itemTitle", null);
		out.message = json.optString("message", null);
		out.sku = json.optString("sku", null);
		out.imageUrl = json.optString("imageUrl", null);
		out.price = json.optLong("price");
		out.itemPrice = json.optLong("itemPrice");
		out.orderLine = OrderLine.fromJson(json.optJSONObject("orderLine"));
		out.itemDetail = OrderLine.fromJson(json.optJSONObject("itemDetail"));
		out.itemInfo = OrderLine.fromJson(json.optJSONObject("itemInfo"));
		out.subOrder = OrderLine.fromJson(json.optJSONObject("subOrder"));
		return out;
	}
}
