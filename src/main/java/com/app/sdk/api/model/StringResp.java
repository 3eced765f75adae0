/*
 * Reads one optional value string, returning null for null, JSONObject.NULL or empty input. A
 * missing or JSON-null value stays null.
 */
package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class StringResp {

    public String value;

    public static StringResp deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        StringResp out = new StringResp();
        if (!json.isNull("value"))
            out.value = json.optString("value", null);
        return out;
    }
}
