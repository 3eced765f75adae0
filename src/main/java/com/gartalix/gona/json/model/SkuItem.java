/*
 * Maps a SKU, meaning its ids, title, stock, price, discount and two nested lists, between JSON
 * and fields. fromJson fills skuPvPairs from "itemSkuPVPairList" through PropertyValue.fromJson
 * and properties from "properties" through the nested Property type, and toJson writes the same
 * keys back so the two round-trip. fromJsonArray applies fromJson to each array entry, and the
 * String overload parses text first. Null or empty objects give null at every level.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkuItem implements Serializable {

	private static final long serialVersionUID = 992149207661847224L;

	public long id; // skuId

	public long itemId;

	public long spuId;

	public long categoryId; // 类目

	public String title; // 产品名字

	public int stockNum; // 库存

	public long price;

	public long discount;

	public List<PropertyValue> skuPvPairs; // 属性-属性值列表

	public List<Property> properties; // 属性列表, e.g. the DATE of a line package or a TEXT room field

	/**
	 * One property of a SKU or of a SKU's product: its type (e.g. "DATE", "TEXT"), value and the
	 * ids that tie it to a property and an order form field.
	 */
	public static class Property implements Serializable {

		private static final long serialVersionUID = -6893011577280923614L;

		public long id;
		public long propertyId;
		public long fieldId;
		public String type;
		public String value;
		public boolean isDefault;

		/**
		 * Reads every key with opt getters, so a missing id, propertyId or fieldId becomes 0, a
		 * missing isDefault false and a missing type or value null.
		 */
		public static Property fromJson(JSONObject json) {
			if (json == null || json.length() == 0) {
				return null;
			}
			Property out = new Property();
			out.id = json.optLong("id");
			out.propertyId = json.optLong("propertyId");
			out.fieldId = json.optLong("fieldId");
			out.type = json.optString("type", null);
			out.value = json.optString("value", null);
			out.isDefault = json.optBoolean("isDefault");
			return out;
		}

		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("id", id);
			json.put("propertyId", propertyId);
			json.put("fieldId", fieldId);
			// putOpt skips null values, so a null type or value leaves its key out, matching what
			// fromJson reads back as null.
			json.putOpt("type", type);
			json.putOpt("value", value);
			json.put("isDefault", isDefault);
			return json;
		}
	}

	public SkuItem() {

	}

	public static SkuItem fromJson(JSONObject json) throws JSONException {
		SkuItem out = null;
		
		if (null != json && json != JSONObject.NULL && json.length() > 0) {
			out = new SkuItem();

			out.id = json.optLong("id");
			out.itemId = json.optLong("itemId");
			out.spuId = json.optLong("spuId");
			out.categoryId = json.optLong("categoryId");

			if (!json.isNull("title"))
				out.title = json.optString("title", null);

			// price and discount are read as plain longs with no unit conversion; absent keys give
			// 0.
			out.stockNum = json.optInt("stockNum");

			out.price = json.optLong("price");

			out.discount = json.optLong("discount");

			// Entries that are not non-empty objects are skipped, so the list can be shorter than
			// the JSON array; a missing array leaves skuPvPairs null.
			JSONArray arr = json.optJSONArray("itemSkuPVPairList");
			if (null != arr) {
				int size = arr.length();
				out.skuPvPairs = new ArrayList<PropertyValue>(size);
				for (int i = 0; i < size; ++i) {
					JSONObject obj = arr.optJSONObject(i);
					if (null != obj && obj != JSONObject.NULL && obj.length() > 0)
						out.skuPvPairs.add(PropertyValue.fromJson(obj));
				}
			}

			arr = json.optJSONArray("properties");
			if (null != arr) {
				// Property.fromJson returns null for non-object or empty entries, which are
				// dropped here.
				out.properties = new ArrayList<Property>();
				for (int i = 0; i < arr.length(); ++i) {
					Property property = Property.fromJson(arr.optJSONObject(i));
					if (null != property)
						out.properties.add(property);
				}
			}
		}

		return out;
	}

	/**
	 * Null stays null; null and empty entries are skipped.
	 */
	public static List<SkuItem> fromJsonArray(JSONArray arr) throws JSONException {
		if (null == arr)
			return null;
		List<SkuItem> list = new ArrayList<SkuItem>();
		for (int i = 0; i < arr.length(); ++i) {
			SkuItem sku = fromJson(arr.optJSONObject(i));
			if (null != sku)
				list.add(sku);
		}
		return list;
	}

	public static SkuItem fromJson(String jsonString) throws JSONException {
		if (null != jsonString && !jsonString.isEmpty()) {
			JSONObject json = new JSONObject(jsonString);
			return fromJson(json);
		}

		return null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("id", id);
		json.put("itemId", itemId);
		json.put("spuId", spuId);
		json.put("categoryId", categoryId);

		if (null != title)
			json.put("title", title);

		json.put("stockNum", stockNum);
		json.put("price", price);
		json.put("discount", discount);

		// A null list writes no key, while an empty list writes [], so fromJson restores null
		// versus empty as it was.
		if (null != skuPvPairs) {
			JSONArray arr = new JSONArray();
			for (PropertyValue pv : skuPvPairs) {
				if (null != pv)
					arr.put(pv.toJson());
			}

			json.put("itemSkuPVPairList", arr);
		}

		if (null != properties) {
			JSONArray arr = new JSONArray();
			for (Property property : properties)
				arr.put(property.toJson());
			json.put("properties", arr);
		}

		return json;
	}
}
