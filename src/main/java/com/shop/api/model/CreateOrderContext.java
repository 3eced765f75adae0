/*
 * Keeps the order context reply object as received; a null, JSON null or empty object yields null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 下单上下文 (reply of trademanager.getCreateOrderContext). */
public class CreateOrderContext extends JsonData {
    public static CreateOrderContext fromJson(JSONObject json) throws JSONException {
        return wrap(new CreateOrderContext(), json);
    }
}
