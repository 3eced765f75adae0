package com.gartalix.gona.json.model;

import com.gartalix.gona.json.model.product.SouvenirInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an order form needs before ordering: the product (itemInfo for goods and activities,
 * roomInfo for a hotel room, product for a ticket), the line package detail with its SKUs, the
 * arrival times a hotel offers and the dates. Times are epoch milliseconds.
 */
public class HotelOrderInfo implements Serializable {

	private static final long serialVersionUID = 2958870461336051742L;

	public SouvenirInfo itemInfo;
	public SouvenirInfo roomInfo;
	public SouvenirInfo product;
	public Detail detail;
	public List<String> arrivalTimes;
	public long date;
	public long startDate;
	public long endDate;
	public long minDate;
	public long maxDate;
	public long orderTimes;
	public long roomCountFieldId;
	public long priceFieldId;

	/** A line package: its type and name, the booking notice and its SKU properties and SKUs. */
	public static class Detail implements Serializable {

		private static final long serialVersionUID = -7527016284911393306L;

		public String name;
		public String type;
		public String jumpType;
		public String bookingNotice;
		public List<SkuItem.Property> skuProperties;
		public List<SkuItem> skus;

		public static Detail fromJson(JSONObject json) throws JSONException {
			if (json == null || json.length() == 0) {
				return null;
			}
			Detail out = new Detail();
			out.name = json.optString("name", null);
			out.type = json.optString("type", null);
			out.jumpType = json.optString("jumpType", null);
			out.bookingNotice = json.optString("bookingNotice", null);
			JSONArray arr = json.optJSONArray("skuProperties");
			if (arr != null) {
				out.skuProperties = new ArrayList<SkuItem.Property>();
				for (int i = 0; i < arr.length(); i++) {
					SkuItem.Property p = SkuItem.Property.fromJson(arr.optJSONObject(i));
					if (p != null) {
						out.skuProperties.add(p);
					}
				}
			}
			out.skus = SkuItem.fromJsonArray(json.optJSONArray("skus"));
			return out;
		}
	}

	/**
	 * Null or an empty object gives null.
	 */
	public static HotelOrderInfo fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		HotelOrderInfo out = new HotelOrderInfo();
		out.itemInfo = SouvenirInfo.fromJson(json.optJSONObject("itemInfo"));
		out.roomInfo = SouvenirInfo.fromJson(json.optJSONObject("roomInfo"));
		out.product = SouvenirInfo.fromJson(json.optJSONObject("product"));
		out.detail = Detail.fromJson(json.optJSONObject("detail"));
		JSONArray arr = json.optJSONArray("arrivalTimes");
		if (arr != null) {
			out.arrivalTimes = new ArrayList<String>();
			for (int i = 0; i < arr.length(); i++) {
				out.arrivalTimes.add(arr.optString(i));
			}
		}
		out.date = json.optLong("date");
		out.startDate = json.optLong("startDate");
		out.endDate = json.optLong("endDate");
		out.minDate = json.optLong("minDate");
		out.maxDate = json.optLong("maxDate");
		out.orderTimes = json.optLong("orderTimes");
		out.roomCountFieldId = json.optLong("roomCountFieldId");
		out.priceFieldId = json.optLong("priceFieldId");
		return out;
	}
}
