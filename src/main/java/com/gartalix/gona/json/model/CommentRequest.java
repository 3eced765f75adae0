package com.gartalix.gona.json.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order to create. Each order form sets its own fields: the item (itemId, itemType), the
 * product or line, the counts, the contact and tourist ids, the dates (epoch milliseconds), the
 * delivery address and the SKU lines.
 */
public class CommentRequest {

	public long itemId;
	public String itemType;
	public long productId;
	public long lineId;
	public long activityId;
	public String orderType;
	public String bizType;
	public String sourceType;
	public int buyAmount;
	public int count;
	public int quantity;
	public int roomCount;
	public long contactId;
	public long[] touristIds;
	public long addressId;
	public long startDate;
	public long endDate;
	public long visitDate;
	public String lastArrivalTime;
	public String email;
	public String remark;
	public boolean hasSku;
	public boolean skipPay;
	public boolean useBalance;
	public boolean needDelivery;
	public List<OrderLine> orderLines;
	public List<OrderLine> skuList;

	/**
	 * Numbers and flags are always written; null strings and lists are left out.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("itemId", itemId);
		json.putOpt("itemType", itemType);
		json.put("productId", productId);
		json.put("lineId", lineId);
		json.put("activityId", activityId);
		json.putOpt("orderType", orderType);
		json.putOpt("bizType", bizType);
		json.putOpt("sourceType", sourceType);
		json.put("buyAmount", buyAmount);
		json.put("count", count);
		json.put("quantity", quantity);
		json.put("roomCount", roomCount);
		json.put("contactId", contactId);
		if (touristIds != null) {
			JSONArray ids = new JSONArray();
			for (long id : touristIds) {
				ids.put(id);
			}
			json.put("touristIds", ids);
		}
		json.put("addressId", addressId);
		json.put("startDate", startDate);
		json.put("endDate", endDate);
		json.put("visitDate", visitDate);
		json.putOpt("lastArrivalTime", lastArrivalTime);
		json.putOpt("email", email);
		json.putOpt("remark", remark);
		json.put("hasSku", hasSku);
		json.put("skipPay", skipPay);
		json.put("useBalance", useBalance);
		json.put("needDelivery", needDelivery);
		json.putOpt("orderLines", toJson(orderLines));
		json.putOpt("skuList", toJson(skuList));
		return json;
	}

	private static JSONArray toJson(List<OrderLine> lines) throws JSONException {
		if (lines == null) {
			return null;
		}
		JSONArray arr = new JSONArray();
		for (OrderLine line : lines) {
			arr.put(line.toJson());
		}
		return arr;
	}
}
