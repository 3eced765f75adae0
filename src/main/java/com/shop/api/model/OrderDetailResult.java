/*
 * Keeps the order detail reply object unchanged; an empty object gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 订单详情 (reply of trademanager.queryBizOrderForBuyer). */
public class OrderDetailResult extends JsonData {
    public static OrderDetailResult fromJson(JSONObject json) throws JSONException {
        return wrap(new OrderDetailResult(), json);
    }
}
