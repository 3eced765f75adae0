package com.gartalix.gona.json.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The payment state of an order; resultCode 10000 means paid.
 */
public class PayQueryResult implements Serializable {

	private static final long serialVersionUID = -8160457227312936418L;

	public int resultCode;

	/**
	 * Null or an empty object gives null.
	 */
	public static PayQueryResult fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		PayQueryResult out = new PayQueryResult();
		out.resultCode = json.optInt("resultCode");
		return out;
	}
}
