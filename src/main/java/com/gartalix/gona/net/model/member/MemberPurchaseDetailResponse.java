/*
 * Parses the membership purchase reply string into products and privileges, each built by its
 * type's fromJsonArray from the matching array.
 */
package com.gartalix.gona.net.model.member;

import com.gartalix.gona.net.model.vip.VipPrivilege;
import com.gartalix.gona.net.model.vip.VipProduct;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What opening a membership offers: the products on sale and the privileges they give.
 */
public class MemberPurchaseDetailResponse {

	public List<VipProduct> products;
	public List<VipPrivilege> privileges;

	public static MemberPurchaseDetailResponse fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		// Non-object text throws JSONException; an empty object gives null.
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		MemberPurchaseDetailResponse out = new MemberPurchaseDetailResponse();
		out.products = VipProduct.fromJsonArray(json.optJSONArray("products"));
		// A missing privileges array gives null there, and non-object elements are skipped.
		out.privileges = VipPrivilege.fromJsonArray(json.optJSONArray("privileges"));
		return out;
	}
}
