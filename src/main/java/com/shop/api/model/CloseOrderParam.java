/*
 * Builds the request body for closing an order, with the order id and the reason id both as JSON
 * numbers.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 关闭订单参数 */
public class CloseOrderParam {
    public long orderId;
    public long reasonId;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("orderId", orderId);
        json.put("reasonId", reasonId);
        return json;
    }
}
