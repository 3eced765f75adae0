/*
 * Keeps the WeChat pay reply object unchanged; an empty object gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 微信支付参数 (reply of trademanager.getWxPayInfo). */
public class WxPayInfo extends JsonData {
    public static WxPayInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new WxPayInfo(), json);
    }
}
