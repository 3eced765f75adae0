/*
 * Represents one product with its ids, title, stock, prices and SKU attribute pairs, and maps it
 * to and from JSON. fromJson reads each numeric field with a zero default, keeps the title only
 * when present and not JSON null, and builds the pair list from "itemSkuPVPairList" through
 * SkuPvPair.fromJson. toJson writes the same keys, so a parsed item serializes back under the same
 * names.
 */
package com.shop.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品数据
 */
public class ProductItem {
	
	public long categoryId;		// 品类id
	public long id;				// 商品id
	public long itemId;			// itemId
	public long spuId;			// spuId
	public String title;		// 商品名称
	public int stockNum;		// 库存量
	public long price;			// 价格
	public long memberPrice;	// 会员价
	public long discount;		// 优惠幅度
	public List<SkuPvPair> skuPvPairs;	// SKU属性值对组合
	
	
	public static ProductItem fromJson(String jsonString) throws JSONException {
		if (jsonString == null || jsonString.isEmpty()) {
			return null;
		}
		return fromJson(new JSONObject(jsonString));
	}
	
	public static ProductItem fromJson(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		
		ProductItem value = new ProductItem();
		value.id = json.optLong("id");
		value.itemId = json.optLong("itemId");
		value.spuId = json.optLong("spuId");
		value.categoryId = json.optLong("categoryId");
		// isNull is true both for a missing key and for an explicit JSON null, so in either case
		// title stays null.
		if (!json.isNull("title")) {
			value.title = json.optString("title", null);
		}
		value.stockNum = json.optInt("stockNum");
		value.price = json.optLong("price");
		value.memberPrice = json.optLong("memberPrice");
		value.discount = json.optLong("discount");
		// The JSON key differs from the field name; a missing or non-array value leaves skuPvPairs
		// null, while an empty array gives an empty list.
		JSONArray array = json.optJSONArray("itemSkuPVPairList");
		if (array != null) {
			int length = array.length();
			value.skuPvPairs = new ArrayList<SkuPvPair>(length);
			for (int i = 0; i < length; ++i) {
				JSONObject item = array.optJSONObject(i);
				// Non-object or empty elements are skipped, so the list can be shorter than the
				// array.
				if (item == null || item == JSONObject.NULL || item.length() <= 0) {
					continue;
				}
				value.skuPvPairs.add(SkuPvPair.fromJson(item));
			}
		}
		return value;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("id", this.id);
		json.put("itemId", this.itemId);
		json.put("spuId", this.spuId);
		json.put("categoryId", this.categoryId);
		// Leaving out a null title keeps round trips matched: a title absent on input is absent on
		// output.
		if (this.title != null) {
			json.put("title", this.title);
		}
		json.put("stockNum", this.stockNum);
		json.put("price", this.price);
		json.put("memberPrice", this.memberPrice);
		json.put("discount", this.discount);
		if (this.skuPvPairs != null) {
			JSONArray array = new JSONArray();
			for (SkuPvPair item : this.skuPvPairs) {
				if (item == null) {
					continue;
				}
				array.put(item.toJson());
			}
			json.put("itemSkuPVPairList", array);
		}
		return json;
	}

}
