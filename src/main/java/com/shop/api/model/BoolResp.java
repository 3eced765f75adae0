/*
 * Reads and writes one boolean under the key value, instead of keeping the whole object as the
 * JsonData models do.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 布尔结果 */
public class BoolResp {
    public boolean value;

    public static BoolResp fromJson(JSONObject json) throws JSONException {
        // Null, JSON null or an object with no keys gives null, not false; a non-empty object
        // without value gives false.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        BoolResp bean = new BoolResp();
        bean.value = json.optBoolean("value");
        return bean;
    }

    public static BoolResp deserialize(JSONObject json) throws JSONException {
        return fromJson(json);
    }

    public String getJson() throws JSONException {
        return new JSONObject().put("value", value).toString();
    }
}
