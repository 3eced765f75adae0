package com.app.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

import com.shop.api.model.ProductItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of items.getItem. calendarItems are the item's SKUs, from which the line calendar builds
 * its day prices and stock.
 */
public class ItemVO {

    public List<ProductItem> calendarItems;

    public static ItemVO fromJson(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        ItemVO out = new ItemVO();
        JSONArray list = json.optJSONArray("calendarItems");
        if (list != null) {
            out.calendarItems = new ArrayList<ProductItem>(list.length());
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null && item.length() > 0) {
                    out.calendarItems.add(ProductItem.fromJson(item));
                }
            }
        }
        return out;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (calendarItems != null) {
            JSONArray list = new JSONArray();
            for (ProductItem item : calendarItems) {
                if (item != null) {
                    list.put(item.toJson());
                }
            }
            json.put("calendarItems", list);
        }
        return json;
    }
}
