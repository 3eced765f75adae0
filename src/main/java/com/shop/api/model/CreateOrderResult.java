/*
 * Keeps the create-order reply object unchanged; an empty or null object gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 下单结果 (reply of trademanager.createOrder). */
public class CreateOrderResult extends JsonData {
    public static CreateOrderResult fromJson(JSONObject json) throws JSONException {
        return wrap(new CreateOrderResult(), json);
    }
}
