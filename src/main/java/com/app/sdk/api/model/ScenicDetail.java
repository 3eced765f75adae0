/*
 * fromJson returns what the inherited wrap produces from a new instance and JSON.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class ScenicDetail extends JsonData {

    public static ScenicDetail fromJson(JSONObject json) throws JSONException {
        return wrap(new ScenicDetail(), json);
    }
}
