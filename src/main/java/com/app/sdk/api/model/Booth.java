/*
 * Builds a fresh instance and returns what the inherited wrap makes of it.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class Booth extends JsonData {

    public static Booth deserialize(JSONObject json) throws JSONException {
        return wrap(new Booth(), json);
    }
}
