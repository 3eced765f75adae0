/*
 * Reads one number from the key value of a reply into a long.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 数值结果 */
public class NumberResp {
    public long value;

    public static NumberResp fromJson(JSONObject json) throws JSONException {
        // Null, JSON null or a keyless object gives null rather than a zero value.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        NumberResp bean = new NumberResp();
        // optLong yields 0 when value is absent, so a missing value and a real 0 look the same.
        bean.value = json.optLong("value");
        return bean;
    }
}
