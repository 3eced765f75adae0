/*
 * Keeps the order page reply object as sent; empty or null input gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 订单分页 (reply of trademanager.pageQueryBizOrderForBuyer). */
public class OrderList extends JsonData {
    public static OrderList fromJson(JSONObject json) throws JSONException {
        return wrap(new OrderList(), json);
    }
}
