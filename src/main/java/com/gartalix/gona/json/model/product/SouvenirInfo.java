package com.gartalix.gona.json.model.product;

import com.gartalix.gona.json.model.SkuItem;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the order pages and the booking calendar read it: names, prices in cents (member
 * and VIP prices beside the normal one), stock, its SKUs and the dated SKUs of its calendar.
 */
public class SouvenirInfo implements Serializable {

	private static final long serialVersionUID = -418770318629412657L;

	public long id;
	public String title;
	public String name;
	public String subtitle;
	public String imageUrl;
	public String picUrl;
	public String itemType;
	public String sourceType;
	public long price;
	public long memberPrice;
	public long vipPrice;
	public int stock;
	public int stockNum;
	public boolean skuEnabled;
	public List<SkuItem> skuList;
	public List<SkuItem> calendarItems;

	/**
	 * Null or an empty object gives null.
	 */
	public static SouvenirInfo fromJson(JSONObject json) throws JSONException {
		if (json == null || json.length() == 0) {
			return null;
		}
		SouvenirInfo out = new SouvenirInfo();
		out.id = json.optLong("id");
		out.title = json.optString("title", null);
		out.name = json.optString("name", null);
		out.subtitle = json.optString("subtitle", null);
		out.imageUrl = json.optString("imageUrl", null);
		out.picUrl = json.optString("picUrl", null);
		out.itemType = json.optString("itemType", null);
		out.sourceType = json.optString("sourceType", null);
		out.price = json.optLong("price");
		out.memberPrice = json.optLong("memberPrice");
		out.vipPrice = json.optLong("vipPrice");
		out.stock = json.optInt("stock");
		out.stockNum = json.optInt("stockNum");
		out.skuEnabled = json.optBoolean("skuEnabled");
		out.skuList = SkuItem.fromJsonArray(json.optJSONArray("skuList"));
		out.calendarItems = SkuItem.fromJsonArray(json.optJSONArray("calendarItems"));
		return out;
	}
}
