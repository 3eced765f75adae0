/*
 * Keeps the payment status reply object as received; a null or empty object yields null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付状态 (reply of trademanager.getPayStatusInfo). */
public class PayStatusInfo extends JsonData {
    public static PayStatusInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new PayStatusInfo(), json);
    }
}
