package com.gartalix.gona.net.model.order;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Which actions the buyer may take on an order; missing flags read as false.
 */
public class OrderActions implements Serializable {

	private static final long serialVersionUID = 5101624480937163229L;

	public boolean canPay;
	public boolean canRefund;
	public boolean canViewLogistics;
	public boolean canConfirmReceipt;

	/**
	 * Null or an empty object gives null.
	 */
	public static OrderActions fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		OrderActions out = new OrderActions();
		out.canPay = json.optBoolean("canPay");
		out.canRefund = json.optBoolean("canRefund");
		out.canViewLogistics = json.optBoolean("canViewLogistics");
		out.canConfirmReceipt = json.optBoolean("canConfirmReceipt");
		return out;
	}
}
