package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 积分通知, an entry of a CREDIT notification. */
public class CreditNotice extends JsonData {
    public static CreditNotice deserialize(JSONObject json) throws JSONException {
        return wrap(new CreditNotice(), json);
    }
}
