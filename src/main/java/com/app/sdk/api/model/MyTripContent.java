/*
 * Deserialize creates a new instance and returns inherited wrap's result for it and the JSON.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTripContent extends JsonData {

    public static MyTripContent deserialize(JSONObject json) throws JSONException {
        return wrap(new MyTripContent(), json);
    }
}
