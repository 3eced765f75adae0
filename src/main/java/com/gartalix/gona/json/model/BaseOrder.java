/*
 * Reads one order record from a JSON object into flat public fields, leaving every missing number
 * at 0 and every missing text at null. OrderBody and OrderDetailsResponse call it for each order
 * part they carry.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The order record itself (main order, sub-order or order line of a reply): ids, codes, status,
 * amounts in cents and times in epoch milliseconds.
 */
public class BaseOrder implements Serializable {

	private static final long serialVersionUID = 3369126730468517402L;

	public long id;
	public long orderId;
	public String orderNo;
	public String orderCode;
	public String bizType;
	public String status;
	public long totalFee;
	public long totalPrice;
	public long paidAmount;
	public long payTime;
	public long createTime;
	public long departTime;
	public String buyerName;
	public String sellerName;
	public String seller;
	public String merchantName;

	/**
	 * Null or an empty object gives null.
	 */
	public static BaseOrder fromJson(JSONObject json) {
		// An empty object is treated like null, so callers can't tell an order that was sent empty
		// from one that was never sent.
		if (json == null || json.length() == 0) {
			return null;
		}
		BaseOrder out = new BaseOrder();
		out.id = json.optLong("id");
		out.orderId = json.optLong("orderId");
		out.orderNo = json.optString("orderNo", null);
		out.orderCode = json.optString("orderCode", null);
		out.bizType = json.optString("bizType", null);
		out.status = json.optString("status", null);
		// optLong gives 0 for an absent or non-numeric key, so a totalFee of 0 may mean the key
		// was missing rather than that the order was free.
		out.totalFee = json.optLong("totalFee");
		out.totalPrice = json.optLong("totalPrice");
		out.paidAmount = json.optLong("paidAmount");
		// A payTime of 0 can likewise mean the key was absent, not the epoch itself.
		out.payTime = json.optLong("payTime");
		out.createTime = json.optLong("createTime");
		out.departTime = json.optLong("departTime");
		out.buyerName = json.optString("buyerName", null);
		out.sellerName = json.optString("sellerName", null);
		out.seller = json.optString("seller", null);
		out.merchantName = json.optString("merchantName", null);
		return out;
	}
}
