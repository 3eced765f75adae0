package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of items.getItem, kept as received: the gift detail reads the whole item, the line
 * calendar its calendarItems (the item's SKUs, from which it builds its day prices and stock).
 */
public class ItemVO extends JsonData {

    public static ItemVO fromJson(JSONObject json) throws JSONException {
        return wrap(new ItemVO(), json);
    }
}
