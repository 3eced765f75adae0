package com.gartalix.gona.json.model.product;

import com.gartalix.gona.json.model.SkuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the order pages and the booking calendar read it: names, prices in cents (member
 * and VIP prices beside the normal one), stock, its SKUs and the dated SKUs of its calendar; the
 * gift pages add its pictures, description, spec rows, intro and review page addresses, grade and
 * praises (praiseStatus AVAILABLE: praised by the user, DELETED: not).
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
	public List<String> imageUrls;
	public String description;
	public List<Spec> specs;
	public String detailUrl;
	public String commentUrl;
	public int grade;
	public int praiseCount;
	public String praiseStatus;

	/** One "name: value" row of a gift's specifications. */
	public static class Spec implements Serializable {

		private static final long serialVersionUID = 2086157395532402163L;

		public String name;
		public String value;
	}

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
		JSONArray arr = json.optJSONArray("imageUrls");
		if (arr != null) {
			out.imageUrls = new ArrayList<String>();
			for (int i = 0; i < arr.length(); i++) {
				out.imageUrls.add(arr.optString(i));
			}
		}
		out.description = json.optString("description", null);
		arr = json.optJSONArray("specs");
		if (arr != null) {
			out.specs = new ArrayList<Spec>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.optJSONObject(i);
				if (o != null) {
					Spec spec = new Spec();
					spec.name = o.optString("name", null);
					spec.value = o.optString("value", null);
					out.specs.add(spec);
				}
			}
		}
		out.detailUrl = json.optString("detailUrl", null);
		out.commentUrl = json.optString("commentUrl", null);
		out.grade = json.optInt("grade");
		out.praiseCount = json.optInt("praiseCount");
		out.praiseStatus = json.optString("praiseStatus", null);
		return out;
	}
}
