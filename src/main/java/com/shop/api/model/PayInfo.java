/*
 * Keeps the payment info reply object unchanged; an empty object yields null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付信息 (reply of trademanager.getPayInfo / getLoginPayInfo). */
public class PayInfo extends JsonData {
    public static PayInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new PayInfo(), json);
    }
}
