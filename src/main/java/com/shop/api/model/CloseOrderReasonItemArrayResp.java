/*
 * Keeps the reply object of close reasons unchanged; a null or empty object gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 关闭订单原因列表 (reply of trademanager.getCloseOrderReasonList). */
public class CloseOrderReasonItemArrayResp extends JsonData {
    public static CloseOrderReasonItemArrayResp fromJson(JSONObject json) throws JSONException {
        return wrap(new CloseOrderReasonItemArrayResp(), json);
    }
}
